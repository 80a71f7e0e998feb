/*
 * Wraps a platform Dialog so that showing and dismissing run on the owning activity's UI thread,
 * and only while that activity is not finished. The volatile shown flag records the result, and
 * isShowing() reports it. Subclasses hook onShowing and onDismissing, which run just before the
 * framework call. Any Throwable from either step is sent to AnalyticsReporter, and a failed show
 * also dismisses. onCreate makes the dialog non-cancelable and, by default, gives its window a
 * transparent background.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.analytics.AnalyticsReporter;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.ui.view.support.ActivityHelper;

public abstract class ActivityDialog extends Dialog {
    public final Activity activity;

    public final MetricsRecorder logger;

    /**
     * Written only inside the posted UI-thread tasks; volatile so isShowing() callers on other
     * threads see the latest value.
     */
    public volatile boolean shown = false;
    public volatile boolean transparentBackground = true;

    public ActivityDialog(final Context context, int theme) {
        super(context, theme);
        // Throws ClassCastException when the context is not an Activity.
        this.activity = (Activity)context;
        // Looked up under the runtime subclass's simple name, not under ActivityDialog.
        this.logger = MetricsRegistry.getOrCreate(getClass().getSimpleName());
    }

    public void onShowing() { }
    public void onDismissing() { }

    public void dismiss(final Activity activity) {
        dismissAndRun(activity, null);
    }

    public void dismissAndRun(final Activity activity, final Runnable runnable) {
        // Captured before posting so errors are logged under the subclass name.
        final String owner = getClass().getSimpleName();
        if(!ActivityHelper.isActivityFinished(activity)) {
            activity.runOnUiThread(() -> {
                try {
                    // The finished check is repeated because the activity can finish between
                    // posting and running; the shown check makes a second dismiss a no-op, and the
                    // runnable runs only when a dismissal happened.
                    if (shown && !ActivityHelper.isActivityFinished(activity)) {
                        onDismissing();

                        super.dismiss();
                        // Cleared only after super.dismiss() returns, so if it throws, shown stays
                        // true and the runnable is skipped.
                        shown = false;

                        if(runnable != null) runnable.run();
                    }
                } catch (Throwable error) {
                    AnalyticsReporter.logException(owner, "dismiss()", error);
                }
            });
        }
    }

    public void showAndRun(final Activity activity, final Runnable runnable) {
        final String owner = getClass().getSimpleName();
        if(!ActivityHelper.isActivityFinished(activity)) {
            activity.runOnUiThread(() -> {
                try {
                    if (!shown && !ActivityHelper.isActivityFinished(activity)) {
                        onShowing();

                        super.show();
                        shown = true;

                        if(runnable != null) runnable.run();
                    }
                } catch (Throwable error) {
                    // This posts another task that closes the dialog only if shown is already
                    // true: a throw from super.show() leaves shown false and nothing is dismissed,
                    // while a throw from the runnable comes after shown = true, so the dialog is
                    // closed.
                    dismissAndRun(activity, null);
                    AnalyticsReporter.logException(owner, "show()", error);
                }
            });
        }
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cannot cancel, so these dialogs close only through dismiss or
        // dismissAndRun.
        setCancelable(false);

        // transparentBackground is read here, so it must be set before the first show to take
        // effect.
        if (getWindow() != null && transparentBackground) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
