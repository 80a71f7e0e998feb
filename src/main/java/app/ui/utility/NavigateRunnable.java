/*
 * Main-thread task, posted by SplashPresenter and MainThreadPostListener, that dispatches
 * navigation to TabScreen.TAB_ID with no model.
 */
package app.ui.utility;

public final class NavigateRunnable implements Runnable {

	public final SplashPresenter presenter;

	public NavigateRunnable(SplashPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		presenter.dispatchAction(TabScreen.TAB_ID, null);
	}
}
