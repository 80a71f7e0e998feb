/*
 * Bridges the verifyAppInfo future from SplashPresenter.onEvent to navigation. A true result posts
 * a NavigateRunnable to the main looper, so the tab screen opens on the UI thread. A false result
 * or a failed future leaves the splash screen in place without logging.
 */
package app.ui.utility;

import android.os.Handler;
import android.os.Looper;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class MainThreadPostListener implements ListenableFuture.Listener<Boolean> {

	public final SplashPresenter presenter;

	public MainThreadPostListener(SplashPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onComplete(ListenableFuture<Boolean> future) {
		final SplashPresenter current = presenter;
		try {
			if (future.get()) {
				new Handler(Looper.getMainLooper()).post(
				new NavigateRunnable(current)
				);
			}
		} catch (Throwable e) {
			// Ignored.
		}
	}
}
