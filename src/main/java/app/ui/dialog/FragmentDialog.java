package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.core.host.HostActivity;
import app.ui.dialog.callback.DismissCallback;
import app.ui.dialog.callback.ResultCallback;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.analytics.AnalyticsReporter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import m.c.b;
import m.c.c_2;

/**
 * Open instances are tracked in activeDialogs so they can be closed per activity. The showing and
 * destroyed flags are kept here, apart from the fragment's own state.
 */
public class FragmentDialog extends DialogFragment {
    public HostActivity host;

    public FragmentManager fragmentManager;
    public static final b LOG = c_2.b(FragmentDialog.class);

    public static Set<FragmentDialog> activeDialogs = new HashSet<>();

    public volatile DismissCallback dismissCallback;
    public volatile boolean showing;
    public volatile boolean destroyed;

    public volatile ResultCallback callback;

    /**
     * A null activity closes every tracked dialog; otherwise only those whose r() is that
     * activity. Removing through the iterator keeps the loop valid, and finally marks the dialog
     * even if removal throws.
     */
    public static final void dismissAllFor(Activity zritel) {
        Iterator<FragmentDialog> i = activeDialogs.iterator();
        while (i.hasNext()) {
            FragmentDialog dialog = i.next();
            if ((zritel == null || (zritel == dialog.r()))) {
                try {
                    i.remove();
                } finally {
                    dialog.markDismissed();
                }
            }
        }
    }

    public void markDismissed() {
        showing = false;

        if(!destroyed) {
            T0(true);
        }
    }

    @Override
    public void c0(Bundle bundle) {
        super.c0(bundle);
        Z = 1;
        a0 = jp.lightfx.fx.R.style.mv;
        if (bundle != null) {
            // The flag is read, but its value is not used.
            bundle.getBoolean("_recreated", false);
        }
    }

    public void showFragment(FragmentManager fragmentManager, String tag) {
        if (fragmentManager != null) {
            try {
                if (U() || P()) return;
                if(!fragmentManager.f() && !fragmentManager.e()) {
                    g0 = false;
                    h0 = true;

                    FragmentTransaction transaction = fragmentManager.a();
                    transaction.d(this, tag);
                    transaction.f();

                    // Set only when the transaction commits without throwing. An
                    // IllegalStateException is swallowed below, which leaves the dialog unflagged
                    // and out of activeDialogs.
                    showing = true;

                    activeDialogs.add(this);
                }
            } catch (IllegalStateException ignored) { }
        }
    }

    @Override
    public void i0() {
        H = true;
        final Dialog dialog = e0;

        if (dialog != null) {
            f0 = true;

            dialog.dismiss();
            e0 = null;
        }

        // This stays set until restore() clears it. Until then isShowingNow() returns false and
        // markDismissed skips T0.
        destroyed = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        // Removed here as well, so a dialog closed through its own Dialog also leaves the set.
        activeDialogs.remove(this);

        /** if someone using Dialog.dismiss we shall dismiss in any required way */
        if(!f0) {
            T0(true);
        }

        if(dismissCallback != null) {
            dismissCallback.onDismissed(this);
        }
    }

    @Override
    public void u0() {
        try {
            H = true;

            Dialog dialog = e0;
            if (dialog != null) {
                // f0 is true only while i0 dismisses, so onDismiss calls T0 only for dismisses
                // that i0 did not start.
                f0 = false;
                dialog.show();
            }
        } catch (Throwable error) {
            // A failed show marks the dialog dismissed. Any error from that is dropped so the
            // original error still gets logged.
            try {
                markDismissed();
            } catch (Throwable ignore) { }

            AnalyticsReporter.logException("AbstractDialogEx", "onStart(" + B + ")", error);
        }
    }

    @Override
    public void w0(View view, Bundle bundle) {
        b0 = isDismissibleOnTouch();
        if(e0 != null) {
            e0.setCancelable(b0);
        }

        if(e0 != null) {
            e0.setCanceledOnTouchOutside(b0);
        }
    }

    @Override
    public void t0(Bundle outState) {
        super.t0(outState);
        outState.putBoolean("_recreated", true);
    }

    public <T> T loadData() {
        // Returns null here, so restore() calls onRestored only when a subclass supplies data.
        return null;
    }

    public void restore() {
        destroyed = false;
        if(loadData() != null) {
            onRestored();
        }
    }

    public void onRestored() {
    }

    /** whether this dialog can be cancelled, also by a tap outside its frame */
    public boolean isDismissibleOnTouch() {
        return true;
    }

    /**
     * whether it has been shown and its view is not destroyed
     */
    public boolean isShowingNow() {
        return showing && !destroyed;
    }

    public void showWithTag(final String tag) {
        if (fragmentManager != null) {
            showFragment(fragmentManager, tag);
        } else {
            if(null != host) {
                // Without a host the manager stays null and showFragment does nothing.
                fragmentManager = host.u();
            }

            showFragment(fragmentManager, tag);
        }
    }


}
