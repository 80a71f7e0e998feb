/*
 * Static helpers for activity lifecycle checks and intent cleanup; both finished checks share one
 * rule, where a null, finishing or destroyed activity counts as finished.
 */
package app.ui.view.support;

import android.app.Activity;
import android.content.Intent;

import app.activity.BaseActivity;

public class ActivityHelper {

    public interface ActivityCallback {
        void onActivityDestroyed(BaseActivity activity);
        void onActivityResult(BaseActivity activity, int requestCode, Intent data);
    }

    public static boolean isBaseActivityFinished(final BaseActivity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityFinished(final Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The intent must not be null; name is removed first, then each of otherNames in order.
     */
    public static void removeExtras(final Intent intent, final String name, final String... otherNames) {
        intent.removeExtra(name);
        for(final String otherName : otherNames) intent.removeExtra(otherName);
    }
}
