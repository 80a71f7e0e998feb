/*
 * Shows the pages for one OrderQueryState in a dialog, with an "n/total" counter above a
 * SafeViewPager. show stores the state and start index and shows the fragment unless it is already
 * showing. onRestored then builds a PageAdapter2 from the state, attaches it to the pager and
 * jumps to the stored page. showPage updates the counter and, when animate is true, also moves the
 * pager and records the index. onDismiss empties and drops the adapter and the state.
 */
package app.trade.action;

import android.content.DialogInterface;
import android.widget.TextView;

import app.trade.view.PageAdapter2;
import app.trading.order.OrderQueryState;
import app.ui.dialog.FragmentDialog;
import app.ui.pager.SafeViewPager;
import app.ui.view.support.EmptyPageChangeListener;

import jp.lightfx.fx.R;

public class PageDialogFragment extends FragmentDialog {

    public static final String TAG = PageDialogFragment.class.getSimpleName();

    public int pageIndex;
    public OrderQueryState orderState;
    public PageAdapter2 pagerAdapter;
    public TextView pageCounterView;
    public TextView titleView;
    public SafeViewPager pager;



    @Override
    public Object loadData() {
        // FragmentDialog receives the stored query state as this dialog's data.
        return orderState;
    }

    @Override
    public void onRestored() {

        titleView.setText(R.string.rz);
        final PageAdapter2 pagerAdapter = this.pagerAdapter = new PageAdapter2(getChildFragmentManager(), orderState);
        final SafeViewPager pager = this.pager;
        pager.matchChildHeight = true;
        pager.setAdapter(pagerAdapter);
        showPage(pageIndex,true,false);

        this.pager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override public void onPageSelected(int state) {
                // On a swipe the pager has already moved, so animate is false: only the counter
                // text changes and pageIndex is left as it was.
                showPage(state, false, false);
            }
        });

    }

    public void showPage(int index, boolean animate, boolean target) {
        final PageAdapter2 adapter = pagerAdapter;
        // There is no adapter before onRestored or after onDismiss, so the call does nothing then.
        if (adapter == null) return;

        final int pageCount = adapter.getCount();
        // Out-of-range indexes are dropped, so previous on the first page or next on the last does
        // nothing.
        if (index >= pageCount || index < 0) return;

        // The counter is one-based: index 0 of 3 pages shows 1/3.
        final String text = (index + 1) + "/" + pageCount;
        pageCounterView.setText(text);

        if (animate) {
            final android.support.v4.view.ViewPager viewPager = this.pager;
            this.pageIndex = index;
            // target is passed to setCurrentItem as its smooth-scroll flag.
            viewPager.setCurrentItem(index, target);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final PageAdapter2 pagerAdapter = this.pagerAdapter;
        if (pagerAdapter != null) {
            // Clearing items and notifying the adapter lets the pager drop its pages before the
            // adapter reference is released.
            pagerAdapter.items.clear();
            pagerAdapter.notifyDataSetChanged();
        }
        this.orderState = null;
        this.pagerAdapter = null;
    }

    public void show(OrderQueryState orderState, int index) {
        if (showing) return;
        this.orderState = orderState;
        this.pageIndex = index;
        // showFragment is called with fragmentManager and TAG.
        showFragment(fragmentManager, TAG);
    }

}
