/*
 * Reopens the login view, with a null model, from the web view fragment held by the given
 * ResumeCallback.
 */
package app.customer.identity;

import app.session.model.Model;

public final class SubmitNavigateRunnable implements Runnable {
	public final ResumeCallback owner;
	
	public SubmitNavigateRunnable(ResumeCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Model refreshModel = null;
		WebViewFragment fragmentToNavigate = owner.fragment;
		
		fragmentToNavigate.dispatchAction(LoginPresenter.VIEW_KEY, refreshModel);
	}
	
}
