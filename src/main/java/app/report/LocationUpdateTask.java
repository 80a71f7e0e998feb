/*
 * Starts one location request on the shared LocationProvider when no fix exists yet, allowing at
 * most three attempts, and sets a 90-second timeout. All checks and state changes happen under the
 * provider's lock, so two concurrent runs cannot both start a request. The passive provider is
 * preferred, then network, and the last known location comes from whichever provider is chosen.
 */
package app.report;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Timer;

/**
 * Task to update location.
 */
public final class LocationUpdateTask extends SafeRunnable {

    @Override
    public final void safeRun() {
        LocationProvider locationProvider = LocationProvider.getInstance();
        synchronized (locationProvider) {
            // Returns without action when three attempts were already made, a request is in
            // flight, location is disabled, or a fix already exists.
            if (locationProvider.attempts < 3 && !locationProvider.requesting && locationProvider.enabled && locationProvider.lastLocation == null) {
                Context context = AgentCore.instance.context;
                // A result of 0 is PackageManager.PERMISSION_GRANTED, and either the fine or the
                // coarse permission is enough.
                if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0 || context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    locationProvider.attempts++;
                    String provider = null;
                    if (LocationProvider.isPassiveAvailable(context)) {
                        provider = "passive";
                    } else if (LocationProvider.isNetworkAvailable(context)) {
                        provider = "network";
                    }
                    if (!TextUtils.isEmpty(provider)) {
                        locationProvider.manager.requestLocationUpdates(provider, 10000, 0.0f, locationProvider.listener, Looper.getMainLooper());
                    }
                    // When neither provider is available, lastKnown is set to null instead of
                    // keeping an older value.
                    locationProvider.lastKnown = TextUtils.isEmpty(provider) ? null : locationProvider.manager.getLastKnownLocation(provider);
                    locationProvider.expiryTime = System.currentTimeMillis() + 90000;
                    // Any earlier timer is cancelled first, so only one timeout task is pending.
                    if (locationProvider.timer != null) {
                        locationProvider.timer.cancel();
                        locationProvider.timer = null;
                    }
                    locationProvider.timer = new Timer();
                    // The timeout uses the same 90000 ms as expiryTime, so both mark the same
                    // deadline.
                    locationProvider.timer.schedule(new LocationTimeoutTask(locationProvider), 90000);
                    locationProvider.requesting = true;
                }
            }
        }
    }

    public LocationUpdateTask(SessionTracker tracker) {
    }
}
