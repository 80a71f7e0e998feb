/*
 * Pager adapter that builds its row list once, from the model, at construction. For each page it
 * creates an OrderDetailFragment. Each fragment gets the Builder's arguments, and its model field
 * is set directly to the row at that position.
 */
package app.trade.view;

import app.trade.detail.view.OrderDetailFragment;
import app.trading.order.OrderHistoryModel;
import app.util.core.ListUtils;
import java.util.List;
import org.androidannotations.api.builder.FragmentBuilder;

public class ItemPageAdapter extends android.support.v4.app.FragmentPagerAdapter {
   public final List<OrderItem> items;

   public ItemPageAdapter(android.support.v4.app.FragmentManager fragmentManager, OrderHistoryModel model) {
      super(fragmentManager);

      // The rows are a snapshot; later changes to the model do not reach this adapter.
      this.items = model.buildRows();
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public android.support.v4.app.Fragment getItem(int position) {
      // static field read, the value is not used
      int fragmentType = OrderDetailFragment.STATE_NONE;
      FragmentBuilder builder = new OrderDetailFragment.Builder();
      OrderDetailFragment fragment = new OrderDetailFragment();
      fragment.setArguments(builder.args());
      // Because model is assigned as a field and not put into the arguments, it is not in the
      // arguments bundle a recreated fragment gets back.
      fragment.model = ListUtils.getOrNull(this.items, position);
      return fragment;
   }
}
