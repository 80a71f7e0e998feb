/*
 * Concrete GridDialog that inflates its own layout and binds views through the AndroidAnnotations
 * notifier pattern. onCreate installs this instance's notifier, registers itself, reads the three
 * grid sizes from dimension resources, and then restores the previous notifier. After the view
 * exists, onViewCreated fires notifyViewChanged. That calls onViewChanged, which looks up the
 * grid, close button and holder, sets their click handlers and calls restore(). GridPickerBuilder
 * creates instances carrying builder arguments, and showGrid posts the show to the UI thread.
 */
package app.ui.dialog.grid;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.pagecache.model.PageSet;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Grid dialog inflated from layout e2. Its views are bound in onViewChanged() through the dispatcher.
 */
public final class GridPickerDialog extends GridDialog implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Holds the listeners registered during onCreate and notifies them from onViewCreated.
     */
    public final OnViewChangedNotifier dispatcher;

    public View rootView;

    public static class GridPickerBuilder extends FragmentBuilder<GridPickerBuilder, GridDialog> {
        public GridDialog build() {
            // Copies the builder's argument bundle into the new instance, which is returned typed
            // as GridDialog.
            GridDialog dialog = new GridPickerDialog();
            dialog.setArguments(args);

            return dialog;
        }
    }

    public GridPickerDialog() {
        dispatcher = new OnViewChangedNotifier();
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier; registration targets whichever notifier
        // is current, so it must sit between this call and the one that restores it.
        final OnViewChangedNotifier viewBinder = OnViewChangedNotifier.replaceNotifier(dispatcher);

            // The fragment is attached during onCreate, so getActivity() supplies the resources.
            Resources res = getActivity().getResources();

            OnViewChangedNotifier.registerOnViewChangedListener(this);

            landscapeItemWidth = res.getDimensionPixelSize(R.dimen.dn);
            portraitItemHeight = res.getDimensionPixelSize(R.dimen.dl);
            landscapeItemHeight = res.getDimensionPixelSize(R.dimen.dm);

        // Runs after the sizes are read; the parent sets the dialog style.
        super.onCreate(savedInstanceState);

        /** set back to previous dispatcher */
        OnViewChangedNotifier.replaceNotifier(viewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;

        if (rootView == null) {
            // attachToRoot is false: the container supplies layout params, and the fragment
            // machinery attaches the view.
            rootView = inflater.inflate(R.layout.e2, container, false);
        }

        return rootView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation and after onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // The parent marks the view destroyed before these references are cleared.
        super.onDestroyView();

        // Cleared once the view is gone. onViewChanged() sets them again on the next bind.
        rootView = null;
        gridView = null;
        closeButton = null;
    }

    @Override
    public void showGrid(PageSet photoSet, ItemSelectListener listener) {
        final PageSet initialSet = photoSet;
        final ItemSelectListener initialListener = listener;

        // Runs on the UI thread with zero delay, so the showing check and show in
        // GridDialog.showGrid happen there even when called from another thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GridPickerDialog.super.showGrid(initialSet, initialListener);
            }
        }, 0L);

    }

    /**
     * Bind views here
     */
    @Override
    public void onViewChanged(HasViews root) {
        // Each lookup goes through internalFindViewById and returns null if the view is not
        // inflated.
        gridView = root.internalFindViewById(R.id.hz);

        closeButton = root.internalFindViewById(R.id.hx);

        View holder = root.internalFindViewById(R.id.hy);
        if(holder != null) {
            // A tap on the holder only closes; the listener is not called.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    markDismissed();
                }
            });
        }

        if(closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes first, then reports index -1 with a null entry, which no grid
                    // position produces.
                    markDismissed();

                    ItemSelectListener listener = itemListener;
                    if(listener != null) {
                        listener.onItemSelected(-1, null);
                    }
                }
            });
        }

        // Called after gridView is bound so onRestored can use it; restore clears destroyed and
        // calls onRestored only once showGrid has stored a set.
        restore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first so cancel settings are applied before views are bound.
        dispatcher.notifyViewChanged(this);
    }

}
