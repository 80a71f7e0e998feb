/*
 * Inflates the paged dialog's layout, binds its views through AndroidAnnotations'
 * OnViewChangedNotifier, and sends page changes and show requests through UiThreadExecutor.
 * onCreate registers this fragment with its own notifier, and onCreateView inflates the layout
 * into contentView. onViewCreated then fires the notifier, which calls onViewChanged to look up
 * the counter, title and pager views, attach the close, previous and next click handlers, and call
 * restore. onDestroyView drops the view references, so lookups return null until the layout is
 * inflated again.
 */
package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trading.order.OrderQueryState;
import app.ui.pager.SafeViewPager;

import jp.lightfx.fx.R;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundPageDialogFragment extends PageDialogFragment implements HasViews, OnViewChangedListener {

    public static final int defaultIndex = 0;
    /**
     * Holds the listener registered in onCreate and is notified from onViewCreated.
     */
    public final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    // ---- View reference

    public View contentView;
    {
        final Map<String, String> bindingMap = new HashMap<String, String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static b is set to this fragment's bindingHelper only around super.onCreate, and the
        // previous value is put back after.
        final OnViewChangedNotifier original = OnViewChangedNotifier.replaceNotifier(bindingHelper);
        // Registration goes to whichever notifier is current, which is bindingHelper at this
        // point, so the order replace, register, restore must be kept.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(original);
    }

    // ---- Dialog implement ----

    @Override public void showPage(final int index, final boolean animate, final boolean target) {
        // The call to super.showPage is wrapped in a Runnable and passed to UiThreadExecutor.runTask with an
        // empty string and 0L.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override public void run() {
                    // The super call is needed: calling showPage here would queue another Runnable
                    // instead of moving the page.
                    BoundPageDialogFragment.super.showPage(index,animate, target);
            }
        }, 0L);
    }




    @Override public void show(final OrderQueryState orderState, final int index) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                // Returns early if the dialog is already showing by the time the queued task runs.
                if (showing) return;
                BoundPageDialogFragment.super.show(orderState, index);
            }
        }, 0L);
    }


    // ---- Lifecycle inject ----

    @Override public <T extends View> T internalFindViewById(final int viewId) {
        // Returns null before the layout is inflated and after onDestroyView clears contentView.
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = null;  // Clear the field first.

        {
            if (contentView == null) {
                // attachToRoot is false because the fragment framework adds the returned view to
                // the container itself.
                contentView = inflater.inflate(R.layout.fy, container, false);
            }
        }

        return contentView;
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // The fields bound in onViewChanged are cleared along with contentView so the destroyed
        // views are not held.
        pageCounterView = null;
        titleView = null;
        pager = null;

    }

    @Override public void onViewChanged(HasViews finder) {
        { // Bind fields to view instances.
            this.pageCounterView = ((TextView)finder.internalFindViewById(R.id.iw));
            this.titleView = ((TextView)finder.internalFindViewById(R.id.ih));
            this.pager = ((SafeViewPager)finder.internalFindViewById(R.id.rf));

            final View actionClose = finder.internalFindViewById(R.id.i7);
            if (actionClose != null) {
                // Close dismisses the dialog through markDismissed.
                actionClose.setOnClickListener(container -> markDismissed() );
            }

            final View actionPrevious = finder.internalFindViewById(R.id.iy);
            if (actionPrevious != null) {
                // Previous and next ask for one page away from the current one; showPage in the
                // parent drops any index outside 0 to count minus 1, so with 3 pages at item 0,
                // previous asks for -1 and nothing happens.
                actionPrevious.setOnClickListener(container ->  showPage(pager.getCurrentItem() - 1, true, true) );
            }

            final View actionNext = finder.internalFindViewById(R.id.ix);
            if (actionNext != null) {
                actionNext.setOnClickListener(container ->  showPage(pager.getCurrentItem() + 1, true, true) );
            }
        }

        // restore is called after the fields are bound, so the code it reaches can use the title,
        // counter and pager views.
        restore();

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after super.onViewCreated runs onViewChanged with this fragment as
        // the finder, so views are looked up in contentView.
        bindingHelper.notifyViewChanged(this);
    }


    // ---- Bridge to builder ----

    public static class BoundPageDialogFragmentBuilder extends FragmentBuilder<BoundPageDialogFragmentBuilder, PageDialogFragment> {
        /**
         * The builder creates this subclass but returns it typed as PageDialogFragment, with the
         * builder's args as the fragment arguments.
         */
        @Override public PageDialogFragment build() { BoundPageDialogFragment fragment = new BoundPageDialogFragment(); fragment.setArguments(args); return fragment; }
    }
}
