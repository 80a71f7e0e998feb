/*
 * Reopens the login view, with a null model, from the fragment owned by the given
 * LoginResultHandler. It is built only when a resume response reports a blocked state.
 */
package app.customer.identity;

import app.session.model.Model;

public final class LoginNavigateRunnable implements Runnable {
	public final LoginResultHandler owner;
	
	public LoginNavigateRunnable(LoginResultHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Model refreshModel = null;
		LoginFragment fragmentToNavigate = owner.owner;
		
		fragmentToNavigate.dispatchAction(LoginPresenter.VIEW_KEY, refreshModel);
	}
	
}
