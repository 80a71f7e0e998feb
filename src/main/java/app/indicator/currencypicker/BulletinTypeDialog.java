/*
 * Concrete bulletin-type dialog that inflates its layout, binds view fields and wires clicks on
 * top of BulletinTypeDialogBase. onCreate makes this fragment's OnViewChangedNotifier current,
 * registers itself as a listener, reads the item width and then puts the earlier notifier back, so
 * a later onViewCreated notifies only this fragment. onViewChanged looks up the four views, makes
 * confirm dismiss the dialog and calls restore, which leads to the base class's onRestored filling
 * them. onDestroyView nulls the view references, and the nested builder creates this subclass with
 * the builder's arguments.
 */
package app.indicator.currencypicker;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BulletinTypeDialog extends BulletinTypeDialogBase implements HasViews, OnViewChangedListener {
    public static final int defaultFlag = 0;

    // initial view
    public View view;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public BulletinTypeDialog() {
        new HashMap<>();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        final OnViewChangedNotifier binder = this.binder;
        // The earlier notifier is saved so it can be put back after super.onCreate; the
        // registration below goes to this fragment's binder while it is current.
        final OnViewChangedNotifier preBinder = OnViewChangedNotifier.replaceNotifier(binder);
        final Resources res = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Pixel width for the content view the base class inserts; it is set before super.onCreate
        // so it is ready before any restore uses it.
        itemWidth = res.getDimensionPixelSize(R.dimen.de);
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(preBinder);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View contentView = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.ct, vg, false);
        }
        // Keeping the root in view lets internalFindViewById resolve ids until onDestroyView
        // clears it.
        return view = contentView;
    }

    /**
     * Defers the base showType, which checks showing and stores the type, to the UI thread, so
     * callers on other threads can still ask for the dialog.
     */
    @Override public void showType(final BulletinType type) {
        // The base showType is called from a Runnable passed to UiThreadExecutor.runTask with a 0L delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                BulletinTypeDialog.super.showType(type);
            }
        }, 0L);
    }

	@Override public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, so binding at those times
		// leaves fields null.
		return (view == null ? null : (T)view.findViewById(id));
	}

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds fields and then calls restore.
        binder.notifyViewChanged(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        view = null;

        // Clearing these stops the fragment from holding views of a destroyed layout;
        // onViewChanged sets them again.
        confirmButton = null;
        cancelButton = null;

        titleView = null;
        contentLayout = null;
    }

	@Override public void onViewChanged(HasViews finder) {
        confirmButton = finder.internalFindViewById(R.id.id);
        cancelButton = finder.internalFindViewById(R.id.ie);
        titleView = finder.internalFindViewById(R.id.ih);
        contentLayout = finder.internalFindViewById(R.id.df);

        // Only confirm gets a click handler; the base class hides cancel in onRestored.
        if (confirmButton != null)
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    markDismissed();
                }
            });

        // Called after binding so that onRestored finds its views set.
        restore();
    }

    public static class BulletinTypeDialogBinder
        extends FragmentBuilder<BulletinTypeDialogBinder, BulletinTypeDialogBase> {
        /**
         * Returns this subclass rather than the base, so the binding code above runs for built
         * fragments.
         */
        @Override public BulletinTypeDialogBase build() { BulletinTypeDialog fragment = new BulletinTypeDialog(); fragment.setArguments(args); return fragment; }
    }

}
