package app.trade.view;

import app.trade.detail.view.PositionDetailFragment;
import app.trading.order.OrderQueryState;
import app.util.core.ListUtils;
import java.util.List;

/**
 * One detail page per row; items is fetched from the model once, in the constructor.
 */
public class PageAdapter2 extends c.b.g.a.q {
    public final List<PositionRow> items;

    public PageAdapter2(c.b.g.a.j_2 fragmentManager, OrderQueryState model) {
        super(fragmentManager);
        this.items = model.buildItems();
    }

    @Override
    public int e() {
        // The page count is the size of the list captured at construction.
        return this.items.size();
    }

    @Override
    public c.b.g.a.e_2 s(int position) {
        // static field read, the value is not used
        int fragmentType = PositionDetailFragment.FRAGMENT_TYPE;
        m.a.a.b.b builder = new PositionDetailFragment.Builder();
        PositionDetailFragment fragment = new PositionDetailFragment();
        // Builder arguments are applied before item is assigned.
        fragment.L0(builder.a);
        // The page reads its row by position through ListUtils.getOrNull.
        fragment.item = ListUtils.getOrNull(this.items, position);
        return fragment;
    }
}
