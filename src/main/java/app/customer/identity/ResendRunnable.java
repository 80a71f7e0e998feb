/*
 * Dispatches the LoginPresenter view through the handler's presenter, with no model.
 */
package app.customer.identity;

public final class ResendRunnable implements Runnable {
    public final VerifyResultHandler handler;
    public ResendRunnable(VerifyResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.presenter.dispatchAction(LoginPresenter.VIEW_KEY, null);
    }
}
