/*
 * Runnable that dispatches the LoginPresenter view key, with no argument, through the fragment of
 * the owning VerifyCallback.
 */
package app.customer.identity;

public final class DispatchRunnable implements Runnable {
  public final VerifyCallback owner;

  public DispatchRunnable(VerifyCallback owner) {
    this.owner = owner;
  }

  @Override public final void run() {
    owner.fragment.dispatchAction(LoginPresenter.VIEW_KEY, null);
  }
}
