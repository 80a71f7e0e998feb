/*
 * Handles the resume response queued by WebViewFragment.resumeSession. Once the activity is
 * finished nothing happens. A missing or unsuccessful response shows a dialog with the result's
 * name or a default message, and a successful one dispatches the model's action.
 */
package app.customer.identity;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import app.amount.Formatters;
import app.customer.response.ResumeResponse;
import app.request.session.ActionController;
import app.strings.StringLookup;
import app.ui.view.support.ActivityHelper;

import jp.lightfx.fx.R;

public class ResumeCallback extends ActionController.BaseCallback {
  public final WebViewFragment fragment;
  public final RedirectModel model;

  public ResumeCallback(WebViewFragment fragment, boolean cancelable, RedirectModel model) {
    // BaseCallback is an inner class of ActionController, so fragment.super binds this callback to
    // the fragment as its enclosing instance.
    fragment.super(cancelable);
    this.fragment = fragment;
    this.model = model;
  }

  @Override public final void onResult(RemotingResult result, Object data) {
    if (ActivityHelper.isBaseActivityFinished(fragment.activity)) return;

    ResumeResponse response = (ResumeResponse) data;
    // r is null when there is no response, and is then passed on together with the default
    // message.
    CustomerServiceProtoV3.ResumeResponse.Result r = response == null ? null : response.result;
    if (response == null || !response.isSuccess()) {
      String title = StringLookup.getString(R.string.bp);
      String defMsg = StringLookup.getString(R.string.jl);
      // A blocked response gives queryThenRun a SubmitNavigateRunnable; every other failure passes
      // null.
      fragment.queryThenRun(title, Formatters.objectNameOr(r, defMsg),
        response != null && response.isBlocked() ? new SubmitNavigateRunnable(this) : null);
      return;
    }

    fragment.dispatchAction(model.action, null);
  }
}
