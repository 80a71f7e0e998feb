/*
 * Changes an activity window's soft input mode and hides the on-screen keyboard, catching any
 * Throwable from these platform calls and reporting it through AnalyticsReporter instead of
 * letting it reach the caller. A null activity makes every method do nothing.
 */
package app.ui.view.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.activity.BaseActivity;
import app.analytics.AnalyticsReporter;

public final class SoftInputUtils {

    public static void setSoftInputMode(final Activity activity, final int softInputMode) {
        try {
            if(activity != null) activity.getWindow().setSoftInputMode(softInputMode);
        } catch (final Throwable t) {
            AnalyticsReporter.logException("#64", "failed to set soft input mode: " + softInputMode, t);
        }
    }

    /**
     * Sets the mode first, then hides the keyboard for the same activity.
     */
    public static void resetSoftInputMode(final BaseActivity activity, final int softInputMode) {
        try {
            if(activity != null) {
                setSoftInputMode(activity, softInputMode);
                hideSoftInput(activity);
            }
        } catch (final Throwable t) {
            AnalyticsReporter.logException("#64", "failed to reset soft input mode: " + softInputMode, t);
        }
    }

    /**
     * Hiding needs the window token of the focused view, so nothing is hidden when no view has
     * focus or the input method service is unavailable.
     */
    public static void hideSoftInput(final Activity activity) {
        if(activity == null) return;
        try {
            final View focusedView = activity.getCurrentFocus();
            final InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager != null && focusedView != null) {
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        } catch (final Throwable t) {
            AnalyticsReporter.logException("#64", "failed to hide soft input, activity: " + activity.getClass().getName(), t);
        }
    }
}
