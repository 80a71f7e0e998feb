/*
 * A dialog that pages through the entries of an OrderHistoryModel and shows the position as
 * "current/total". showDialog records the model and the starting page. onRestored builds the
 * ItemPageAdapter from that model, moves to the starting page and keeps the indicator in step with
 * swipes. onDismiss empties the adapter and drops both references.
 */
package app.trade.action;

import android.content.DialogInterface;
import android.widget.TextView;

import app.trade.view.ItemPageAdapter;
import app.trading.order.OrderHistoryModel;
import app.ui.pager.SafeViewPager;
import app.ui.view.support.EmptyPageChangeListener;
import app.ui.dialog.FragmentDialog;
import jp.lightfx.fx.R;

public class ItemPagerFragment extends FragmentDialog {

    public static final String TAG = ItemPagerFragment.class.getSimpleName();

    /**
     * The start page: setPage updates it only when it also moves the pager, so swiping leaves it
     * unchanged.
     */
    public int currentPage;
    public OrderHistoryModel model;

    public ItemPageAdapter adapter;

    // ui
    public TextView pageIndicator, headerText;
    public SafeViewPager pager;

    @Override
    public Object loadData() {
        return model;
    }

    @Override
    public void onRestored() {
        headerText.setText(R.string.t3);
        // data
        adapter = new ItemPageAdapter(getChildFragmentManager(), model);

        // view pager
        pager.matchChildHeight = true;
        pager.setAdapter(adapter);

        // paging control
        setPage(currentPage, true, false);
        pager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public final void onPageSelected(int index) {
                // The pager already shows this index, so move is false and only the indicator text
                // changes.
                setPage(index, false, false);
            }
        });
    }

    public void setPage(int index, boolean move, boolean smooth) {
        if (adapter == null)   return;

        final int count = adapter.getCount();
        // Indices outside the adapter are ignored: with 5 pages, index 5 is dropped and index 4
        // shows "5/5"; with no pages, every index is dropped.
        if (index < 0 || index >= count)   return;

        pageIndicator.setText((index + 1) + "/" + count);
        if (move) {
            currentPage = index;
            pager.setCurrentItem(index, smooth);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (adapter != null) {
            // The adapter is emptied and notified before the references are cleared.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
        model = null;
        adapter = null;
    }

    public void showDialog(OrderHistoryModel model, int page) {
        // A call while the dialog is showing is ignored, and the current model and page stay in
        // place.
        if (showing) return;

        this.model = model;
        currentPage = page;
        showFragment(fragmentManager, TAG);
    }
}
