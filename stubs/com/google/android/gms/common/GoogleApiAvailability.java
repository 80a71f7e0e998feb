// Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services, not on Maven
// Central): the services always count as available (ConnectionResult.SUCCESS, 0).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(final Context context) {
        return 0;
    }

    /** A plain dialog naming the status; there is nothing to install or update here. */
    public Dialog getErrorDialog(final Activity activity, final int errorCode, final int requestCode,
            final DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services status " + errorCode)
                .setOnCancelListener(cancelListener)
                .create();
    }
}
