/*
 * Handles a finished check whose future yields a Boolean. While the activity is still running,
 * true launches the system WebView package, and false calls isPaused on the host fragment's view
 * and ignores the result. Any failure reading the result, including a null or non-Boolean value,
 * is logged to AnalyticsReporter instead of being thrown.
 */
package app.webview;

import app.activity.BaseActivity;
import app.analytics.AnalyticsReporter;
import app.bulletin.task.BaseFragment;
import app.ui.view.support.ActivityHelper;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class WebViewValidator implements ListenableFuture.Listener {
    public final BaseActivity activity;
    public final BaseFragment host;

    @Override
    public final void onComplete(ListenableFuture future) {
        try {
            // A finished activity is skipped, so nothing is launched from it.
            if (!ActivityHelper.isBaseActivityFinished(activity)) {
                // a true result sends the user to the system WebView package
                if (!(Boolean) future.get()) {
                    host.view.isPaused();
                } else {
                    activity.launchPackage("com.google.android.webview");
                }
            }
        } catch (Throwable ex) {
            AnalyticsReporter.logException("WebViews", "failed to validate", ex);
        }
    }

    public WebViewValidator(BaseActivity activity, BaseFragment host) {
        this.activity = activity;
        this.host = host;
    }
}
