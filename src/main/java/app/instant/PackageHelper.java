/*
 * Runs PackageManager lookups through one stored context and decides whether the binder caller is
 * an instant app.
 */
package app.instant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import app.lib.client.core.common.util.PlatformVersion;

/**
 * A class to help make calls on {@link PackageManager}
 */
public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public ApplicationInfo getApplicationInfo2(String pkgName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(pkgName,flags);
    }

    public CharSequence getApplicationLabel2(String pkgName) throws PackageManager.NameNotFoundException {
        // Fetches the ApplicationInfo with flags 0 to get the label, so a missing package throws
        // NameNotFoundException.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(pkgName,0));
    }

    public PackageInfo getPackageInfo2(String pkgName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(pkgName, flags);
    }

    /**
     * A caller with this process's UID is checked through InstantAppDetector's cached result. On
     * Android O or later, another caller's package name is looked up from its UID and checked by
     * PackageManager. Before O, or when no name is found, the answer is false.
     */
    public boolean isCallerInstantApp() {
        if(Binder.getCallingUid() == Process.myUid()){
            return InstantAppDetector.isInstantApp2(this.context);
        }else if (PlatformVersion.isAtLeastO()){
            final String callingPkgName = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (callingPkgName != null){
                return this.context.getPackageManager().isInstantApp(callingPkgName);
            }
        }
        return false;
    }
}
