/*
 * Base DialogFragment that tracks shown instances in a static set so they can be closed per
 * activity. It keeps two flags: showing is set when shown and cleared on dismiss, and destroyed is
 * set when the view is torn down and cleared by restore(). showFragment calls show() only when the
 * fragment is not added and its manager has neither saved state nor been destroyed. markDismissed
 * uses dismissAllowingStateLoss so it can run after state is saved. Subclasses supply loadData()
 * and onRestored(); restore() calls onRestored only when loadData returns non-null.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.bulletin.task.BaseFragment;
import app.ui.dialog.callback.DismissCallback;
import app.ui.dialog.callback.ResultCallback;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import app.analytics.AnalyticsReporter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class FragmentDialog extends DialogFragment {
    public BaseFragment host;

    public FragmentManager fragmentManager;
    public static final Logger LOG = LoggerFactory.getLogger(FragmentDialog.class);

    /**
     * Static, so entries stay across activities until onDismiss or dismissAllFor removes them.
     */
    public static Set<FragmentDialog> activeDialogs = new HashSet<>();

    public volatile DismissCallback dismissCallback;
    public volatile boolean showing;
    public volatile boolean destroyed;

    public volatile ResultCallback callback;

    /**
     * A null activity closes every tracked dialog; otherwise only those whose getActivity() is that
     * activity. Removing through the iterator keeps the loop valid, and finally marks the dialog
     * even if removal throws.
     */
    public static final void dismissAllFor(Activity zritel) {
        Iterator<FragmentDialog> i = activeDialogs.iterator();
        while (i.hasNext()) {
            FragmentDialog dialog = i.next();
            if ((zritel == null || (zritel == dialog.getActivity()))) {
                try {
                    i.remove();
                } finally {
                    dialog.markDismissed();
                }
            }
        }
    }

    public void markDismissed() {
        // Cleared first, so isShowingNow() is false even when the destroyed view makes the dismiss
        // step skip.
        showing = false;

        if(!destroyed) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, jp.lightfx.fx.R.style.mv);
        if (bundle != null) {
            bundle.getBoolean("_recreated", false);
        }
    }

    public void showFragment(FragmentManager fragmentManager, String tag) {
        if (fragmentManager != null) {
            try {
                // A second call on the same instance returns here, before show() would try to add
                // an already added fragment.
                if (isVisible() || isAdded()) return;
                // show() commits a transaction, which throws IllegalStateException once state is
                // saved; this check and the catch below keep that from propagating.
                if(!fragmentManager.isStateSaved() && !fragmentManager.isDestroyed()) {
                    show(fragmentManager, tag);

                    // Set, and the dialog registered, only after show() returns without throwing.
                    showing = true;

                    activeDialogs.add(this);
                }
            } catch (IllegalStateException ignored) { }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This stays set until restore() clears it. Until then isShowingNow() returns false and
        // markDismissed skips the dismiss.
        destroyed = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        // Keeps the set in step for every dismissal route; when dismissAllFor already removed the
        // entry through its iterator, HashSet.remove just returns false.
        activeDialogs.remove(this);

        /** if someone using Dialog.dismiss we shall dismiss in any required way */
        super.onDismiss(dialog);

        if(dismissCallback != null) {
            // Runs after the framework dismissal has finished.
            dismissCallback.onDismissed(this);
        }
    }

    @Override
    public void onStart() {
        // If the framework start throws, the dialog is closed and the error logged instead of
        // propagating.
        try {
            super.onStart();
        } catch (Throwable error) {
            try {
                // A failure while closing is swallowed so the original error is still logged.
                markDismissed();
            } catch (Throwable ignore) { }

            AnalyticsReporter.logException("AbstractDialogEx", "onStart(" + getTag() + ")", error);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Applied in onViewCreated, so subclasses that override it must call super; outside taps
        // then follow the same cancelable value.
        setCancelable(isDismissibleOnTouch());

        if(getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCancelable());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written into the saved state and available again in the bundle passed to onCreate.
        outState.putBoolean("_recreated", true);
    }

    public <T> T loadData() {
        // The default null means restore() never calls onRestored unless a subclass overrides
        // this; T is inferred at the call site.
        return null;
    }

    public void restore() {
        // Cleared before the data check, so isShowingNow() and markDismissed work again even when
        // there is nothing to restore.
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

    /**
     * Prefers an already set manager; otherwise it takes the host's child fragment manager and
     * keeps it. With neither, showFragment does nothing.
     */
    public void showWithTag(final String tag) {
        if (fragmentManager != null) {
            showFragment(fragmentManager, tag);
        } else {
            if(null != host) {
                fragmentManager = host.getChildFragmentManager();
            }

            showFragment(fragmentManager, tag);
        }
    }


}
