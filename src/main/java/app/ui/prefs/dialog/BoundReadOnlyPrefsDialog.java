/*
 * Adds view binding to ReadOnlyPrefsDialog. onCreate registers the dialog on its own
 * OnViewChangedNotifier, and onCreateView inflates dialog_read_only_prefs. onViewCreated fires the
 * notifier so onViewChanged finds the widgets through internalFindViewById, wires the close button
 * and calls restore(). setData is posted to the UI thread before the superclass shows the dialog.
 * onDestroyView drops the root and widget references, and Builder returns this subclass carrying
 * the builder's arguments.
 */
package app.ui.prefs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.dialog.callback.ResultCallback;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundReadOnlyPrefsDialog extends ReadOnlyPrefsDialog
        implements HasViews, OnViewChangedListener {

    public static final int FLAG = 0;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this dialog's binder is the current one only while the superclass is created
        final OnViewChangedNotifier currentViewBinder = binder;
        // binder becomes the current notifier and the displaced one is kept, so the registration
        // below goes onto this dialog's binder.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(currentViewBinder);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // The superclass is created while binder is current. Only afterwards is the previous
        // notifier restored, so later registrations go to it instead.
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previous);
    }
    public View rootView;

    public BoundReadOnlyPrefsDialog() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Gives null when no layout exists yet or after onDestroyView.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because rootView is cleared first, the check below always passes and every call inflates
        // a new dialog_read_only_prefs layout, not attached to container.
        rootView = null;

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_read_only_prefs, container, false);
        }

        return rootView;
    }

    @Override
    public void setData(final ReadOnlyPrefsModel model,
                        final ResultCallback callback
    ) {
        // Queues the superclass setData on the UI thread with zero delay, so showing is checked
        // and showWithTag called there, not on the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BoundReadOnlyPrefsDialog.super.setData(model, callback);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy; onViewChanged reassigns these fields for the next
        // view.
        rootView = null;

        closeButton = null;
        applyButton = null;
        titleText = null;
        descriptionText = null;
        checkBox = null;
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Called through binder.notifyViewChanged after rootView is inflated; any id absent from
        // the layout leaves that field null.
        this.closeButton = viewFinder.internalFindViewById(R.id.fr_cancel);
        this.applyButton = viewFinder.internalFindViewById(R.id.cmd_prefs_apply);
        this.titleText = viewFinder.internalFindViewById(R.id.tv_prefs_header);
        this.descriptionText = viewFinder.internalFindViewById(R.id.tv_prefs_description);
        this.checkBox = viewFinder.internalFindViewById(R.id.cb_prefs);
        if (this.closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close only marks the dialog dismissed; unlike apply, it does not write
                    // model.checked or call the callback.
                    markDismissed();
                }
            });
        }
        // restore() follows the lookups, so what it reaches sees the assigned widget fields.
        restore();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and notifies the listeners registered on binder in
        // onCreate, this dialog among them.
        this.binder.notifyViewChanged(this);
    }

    public static class Builder extends FragmentBuilder<Builder, ReadOnlyPrefsDialog> {
        @Override public ReadOnlyPrefsDialog build() { BoundReadOnlyPrefsDialog fragment = new BoundReadOnlyPrefsDialog(); fragment.setArguments(args); return fragment; }
    }
}
