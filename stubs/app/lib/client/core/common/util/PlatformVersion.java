// Stand-in for com.google.android.gms.common.util.PlatformVersion (Google Play services, not on Maven Central),
// under the name the copies in app/instant use: tells whether the device runs at least a given Android release.
package app.lib.client.core.common.util;

import android.os.Build;

public final class PlatformVersion {
    private PlatformVersion() {
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
