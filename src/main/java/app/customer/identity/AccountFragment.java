/*
 * Session for the customer account screen. The constructor injects its AccountController through
 * the shared AppComponent and marks the session cacheable and recoverable on reconnect. onSetup
 * adopts the given model, or a new AccountModel, and builds a VerifyListFragment view over it. The
 * injected controller is what getChild returns, and the session is owned by, and paused under, the
 * company menu key.
 */
package app.customer.identity;

import app.bulletin.CompanyMenuViewController;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewIds;

public class AccountFragment extends AbstractSession {
  public static final RecordIdentity ACTION = ViewIds.of("view.customer.account");

  public AccountController controller;

  public AccountFragment() {
    super(ACTION);
    ((AppComponent) SharedHolder.shared).accountFragmentInjector.injectMembers(this);
    metadata.put("cacheable", Boolean.TRUE);
    metadata.put("recover_on_connected", Boolean.TRUE);
  }

  @Override public RecordIdentity getOwnerId() {
    return CompanyMenuViewController.KEY;
  }

  @Override public boolean isPaused() {
    // Paused whenever a child under the company menu key exists for this session id.
    return findChild(sessionId, CompanyMenuViewController.KEY, null) != null;
  }

  @Override public ModelListener getChild() {
    return controller;
  }

  @Override public void onSetup(RecordIdentity key, Model model) {
    // A null model means there is no earlier state, so a fresh AccountModel with no account is
    // used.
    model = model == null ? new AccountModel() : model;
    this.model = adoptModel(model);
    view = createFragment(VerifyListFragment.class.getName(), this.model);
  }
}
