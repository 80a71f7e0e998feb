/*
 * Pager adapter that builds its PositionRow list once, from the query state, at construction. For
 * each page it creates a PositionDetailFragment. Each fragment gets the Builder's arguments, and
 * its model field is set directly to the row at that position.
 */
package app.trade.view;

import app.trade.detail.view.PositionDetailFragment;
import app.trading.order.OrderQueryState;
import app.util.core.ListUtils;
import java.util.List;
import org.androidannotations.api.builder.FragmentBuilder;

public class PageAdapter2 extends android.support.v4.app.FragmentPagerAdapter {
    public final List<PositionRow> items;

    public PageAdapter2(android.support.v4.app.FragmentManager fragmentManager, OrderQueryState model) {
        super(fragmentManager);
        // The rows are fixed at construction; later changes to the state do not reach this
        // adapter.
        this.items = model.buildItems();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // static field read, the value is not used
        int fragmentType = PositionDetailFragment.STATE_NONE;
        FragmentBuilder builder = new PositionDetailFragment.Builder();
        PositionDetailFragment fragment = new PositionDetailFragment();
        fragment.setArguments(builder.args());
        // Because model is a plain field, it is not in the arguments bundle a recreated fragment
        // receives.
        fragment.model = ListUtils.getOrNull(this.items, position);
        return fragment;
    }
}
