/*
 * Future listener that runs once a confirmation future completes. It reads the result as a Boolean
 * with a zero timeout and, if it is true, navigates the controller to the login view with a
 * LoginModel that wraps the stored target. A false result does nothing.
 */
package app.request.session;

import app.session.model.Record.RecordIdentity;
import app.customer.identity.LoginModel;
import app.customer.identity.LoginPresenter;
import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ConfirmRedirectAction implements ListenableFuture.Listener {

    public final ActionController controller;
    public final RecordIdentity target;

    public ConfirmRedirectAction(ActionController controller, RecordIdentity target) {
        this.controller = controller;
        this.target = target;
    }

    @Override
    public final void onComplete(ListenableFuture result) {
        try {
            if ((Boolean) result.get(0L, TimeUnit.MILLISECONDS)) {
                controller.navigate(LoginPresenter.VIEW_KEY, new LoginModel(target));
            }
        } catch (Throwable e) {
            String message = "failed to confirm & redirect: " + LoginPresenter.VIEW_KEY;
            Logger.getLogger(ConfirmRedirectAction.class.getName()).log(Level.WARNING, message, e);
        }
    }
}
