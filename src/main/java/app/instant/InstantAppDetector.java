package app.instant;

import android.content.Context;

import app.lib.client.core.common.util.PlatformVersion;

/**
 * Performs the common logic of determining whether the app is running as an instant app or not.
 */
public class InstantAppDetector {

    public static Context appContext;
    public static Boolean cachedResult;

    public InstantAppDetector() {
    }

    /**
     * External method for status check, dispatches to correct implementation.
     * @param context calling context
     * @return whether the app runs as an instant app; the result is cached per application context.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        final Context applicationContext = context.getApplicationContext();
        // Recompute when nothing is cached or the caller's application context differs. The match
        // uses identity, not equals.
        if (InstantAppDetector.appContext == null || InstantAppDetector.cachedResult == null ||
                InstantAppDetector.appContext != applicationContext) {
            InstantAppDetector.cachedResult = null;

            if (PlatformVersion.isAtLeastO()) {
                InstantAppDetector.cachedResult = applicationContext.getPackageManager().isInstantApp();
            } else {
                // Before Android O there is no platform query, so the presence of the runtime
                // class in this class loader is taken as the answer.
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    InstantAppDetector.cachedResult = true;
                } catch(ClassNotFoundException e) {
                    InstantAppDetector.cachedResult =  false;
                }
            }

            // The context is stored only after a result is set, so the check above never pairs a
            // context with a missing result.
            InstantAppDetector.appContext = applicationContext;
        }
        return InstantAppDetector.cachedResult;
    }

}
