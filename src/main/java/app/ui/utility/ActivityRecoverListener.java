/*
 * Handles the answer to the error prompt raised by SplashPresenter.showErrorDialog. A true result
 * restarts the presenter's view, and a false result finishes the app from the captured activity.
 * Any failure while reading the result is logged against the view's name and does not propagate.
 */
package app.ui.utility;

import android.app.Activity;

import app.analytics.AnalyticsReporter;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.core.MainApplication;
import app.request.session.ActionController;

public final class ActivityRecoverListener implements ListenableFuture.Listener<Boolean> {

	public final SplashPresenter presenter;
	public final Activity activity;

	public ActivityRecoverListener(SplashPresenter presenter, Activity activity) {
		this.presenter = presenter;
		this.activity = activity;
	}

	@Override
	public final void onComplete(ListenableFuture<Boolean> future) {
		final ActionController controller = presenter;
		final Activity current = activity;
		try {
			// The future has completed when this callback runs, so get() returns the settled
			// value; a null Boolean would throw on unboxing and end in the catch below.
			if (future.get()) {
				controller.view.startNow();
			} else {
				MainApplication.instance.finishApp(current);
			}
		} catch (Throwable e) {
			AnalyticsReporter.logException(controller.view.getName(), "recover()", e);
		}
	}
}
