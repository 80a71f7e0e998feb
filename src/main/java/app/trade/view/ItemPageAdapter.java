package app.trade.view;

import app.trade.detail.view.OrderDetailFragment;
import app.trading.order.OrderHistoryModel;
import app.util.core.ListUtils;
import java.util.List;

public class ItemPageAdapter extends c.b.g.a.q {
   public final List<OrderItem> items;

   public ItemPageAdapter(c.b.g.a.j_2 fragmentManager, OrderHistoryModel model) {
      super(fragmentManager);

      // Rows are built once from the model here; the page count follows this list only.
      this.items = model.buildRows();
   }

   @Override
   public int e() {
      return this.items.size();
   }

   @Override
   public c.b.g.a.e_2 s(int position) {
      // static field read, the value is not used
      int fragmentType = OrderDetailFragment.FRAGMENT_TYPE;
      m.a.a.b.b builder = new OrderDetailFragment.Builder();
      OrderDetailFragment fragment = new OrderDetailFragment();
      // Builder arguments are applied before item is assigned.
      fragment.L0(builder.a);
      fragment.item = ListUtils.getOrNull(this.items, position);
      return fragment;
   }
}
