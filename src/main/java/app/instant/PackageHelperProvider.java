/*
 * Lazily creates a single shared PackageHelper, guarded by a lock on the static instance.
 */
package app.instant;

import android.content.Context;

/**
 * Provides the {@link PackageHelper} instance for the application.
 */
public class PackageHelperProvider {
    public PackageHelper helper;
    public static PackageHelperProvider instance = new PackageHelperProvider();

    public PackageHelperProvider() {
        this.helper = null;
    }
    public static PackageHelper getHelper(Context context) {
        synchronized (instance) {
            if (instance.helper == null) {
                // The first caller's application context is kept, or the given context if that is
                // null; contexts from later calls are ignored.
                Context finalContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                instance.helper = new PackageHelper(finalContext);
            }
            return instance.helper;
        }
    }
}
