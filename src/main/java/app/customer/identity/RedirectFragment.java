/*
 * Session that hosts a redirected web page. The constructor injects a CustomerRedirectController
 * and applies the default view settings. onSetup adopts the given model, or a new RedirectModel,
 * and builds a CustomerVerifyFragment view over it. getChild returns that controller, whose
 * prepare adds a service ticket to the model's url; a null owner id gives this session no owning
 * view.
 */
package app.customer.identity;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewConfig;
import view.registry.ViewIds;

public class RedirectFragment extends AbstractSession {
  public static final RecordIdentity ACTION = ViewIds.of("view.customer.redirect");

  public CustomerRedirectController controller;

  public RedirectFragment() {
    super(ACTION);
    ((AppComponent) SharedHolder.shared).redirectFragmentInjector.injectMembers(this);
    metadata.putAll(ViewConfig.defaultSettings());
  }

  @Override public final RecordIdentity getOwnerId() {
    return null;
  }

  @Override public ModelListener getChild() {
    return controller;
  }

  @Override public void onSetup(RecordIdentity key, Model model) {
    // A new RedirectModel starts with no url and no action.
    model = model == null ? new RedirectModel() : model;
    this.model = adoptModel(model);
    view = createFragment(CustomerVerifyFragment.class.getName(), this.model);
  }
}
