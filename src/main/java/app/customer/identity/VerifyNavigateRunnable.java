/*
 * Reopens the login view, with a null model, from the code input fragment of the given
 * VerifyResultHandler. It is used when verification returns unauthorized.
 */
package app.customer.identity;

import app.session.model.Model;

public final class VerifyNavigateRunnable implements Runnable {
	public final VerifyResultHandler owner;
	
	public VerifyNavigateRunnable(VerifyResultHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Model refreshModel = null;
		CodeInputFragment presenter = owner.presenter;
		
		presenter.dispatchAction(LoginPresenter.VIEW_KEY, refreshModel);
	}
	
}
