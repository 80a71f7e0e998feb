/*
 * Supplies view binding and UI-thread dispatch for the item pager dialog. onCreate registers this
 * fragment on its own OnViewChangedNotifier, and onCreateView inflates the layout into rootView.
 * onViewCreated then fires the notifier, so onViewChanged finds the fields through
 * internalFindViewById, attaches the three click handlers and calls restore(). onDestroyView
 * releases the views again, and the nested factory builds this subclass with the builder's
 * arguments.
 */
package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trading.order.OrderHistoryModel;
import app.ui.pager.SafeViewPager;
import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the pager dialog's views and wires the close, previous and next controls. showDialog and
 * setPage are deferred through UiThreadExecutor.runTask.
 */
public final class ItemPagerFragmentImpl extends ItemPagerFragment implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * onCreate registers this fragment on this notifier, and onViewCreated fires it.
     */
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public ItemPagerFragmentImpl() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // register for view callbacks through this fragment's notifier, then restore the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // Putting the previous notifier back keeps the swap local to this fragment's creation.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public static class ItemPagerFragmentFactory extends FragmentBuilder<ItemPagerFragmentFactory, ItemPagerFragment> {
        /**
         * Returns the binding subclass rather than the base class, carrying the builder's
         * arguments.
         */
        @Override public ItemPagerFragment build() { ItemPagerFragmentImpl fragment = new ItemPagerFragmentImpl(); fragment.setArguments(args); return fragment; }

    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        View rootView = this.rootView;
        // Lookups are limited to this fragment's inflated rootView; when there is none, every id
        // yields null.
        return (rootView == null) ? null : (T) rootView.findViewById(viewId);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        // The view is not attached to container here; the fragment framework attaches the returned
        // view.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.g_, container, false);
        return rootView;
    }

    @Override
    public void setPage(final int index, final boolean move, final boolean smooth) {
        // Hands the base paging logic to UiThreadExecutor.runTask with no delay, so it runs on the
        // UI thread. The calls from onRestored, the swipe listener and the click handlers all
        // dispatch to this override.
        UiThreadExecutor.runTask("", () -> ItemPagerFragmentImpl.super.setPage(index, move, smooth), 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after super.onDestroyView. It releases the view references, which j assigns again.
        this.rootView = null;
        this.pageIndicator = null;
        this.headerText = null;
        this.pager = null;
    }

    @Override
    public void showDialog(final OrderHistoryModel model, final int page) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The base check on showing and the assignment of model and page happen inside the
                // task, not at the moment of the call.
                ItemPagerFragmentImpl.super.showDialog(model, page);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The base onRestored and setPage read pageIndicator, headerText and pager.
        pageIndicator = (TextView) finder.internalFindViewById(R.id.iw);
        headerText = (TextView) finder.internalFindViewById(R.id.ih);
        pager = (SafeViewPager) finder.internalFindViewById(R.id.tb);
        View viewById = finder.internalFindViewById(2131296594);
        View viewById2 = finder.internalFindViewById(R.id.iy);
        View viewById3 = finder.internalFindViewById(R.id.ix);

        // Each of the three controls is optional: one missing from the layout gets no listener.
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemPagerFragmentImpl.this.markDismissed();
                }
            });
        }

        if (viewById2 != null) {
            viewById2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Steps back from pager.getCurrentItem(). At the first page this gives -1, which setPage
                    // ignores.
                    ItemPagerFragmentImpl.this.setPage(ItemPagerFragmentImpl.this.pager.getCurrentItem() - 1, true, true);
                }
            });
        }

        if (viewById3 != null) {
            viewById3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Steps forward from pager.getCurrentItem(). Past the last page the index equals count and is
                    // ignored.
                    ItemPagerFragmentImpl.this.setPage(ItemPagerFragmentImpl.this.pager.getCurrentItem() + 1, true, true);
                }
            });
        }
        // restore() runs only after every field and handler has been set.
        restore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the base call, firing the notifier passes this fragment as the finder, so the
        // lookups search the rootView that was just inflated.
        binder.notifyViewChanged(this);
    }
}
