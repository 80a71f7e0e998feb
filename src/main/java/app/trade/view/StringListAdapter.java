/*
 * Shows a fixed list of label/value rows in views inflated from layout al. The constructor seeds
 * eleven SpannableItem rows in display order, each with only its label. The values are expected to
 * be filled into those items before binding. bindItem casts the holder and delegates to
 * bindHolder, which writes the label, the value and the value's colour.
 */
package app.trade.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.list.adapter.RowAdapter;
import app.trade.detail.view.OrderDetailBaseFragment;
import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;

public class StringListAdapter extends RowAdapter<SpannableItem, RecyclerView.ViewHolder> {
   public final ValueFormatter diffHelper = new ValueFormatter();
   public final LotAmountFormatter itemHelper = new LotAmountFormatter();

   /**
    * The host parameter is not kept. Each item's text stays null until something assigns it.
    */
   public StringListAdapter(OrderDetailBaseFragment host) {
      super();
      items.add(new SpannableItem(R.string.ta));

      items.add(new SpannableItem(R.string.tc));

      items.add(new SpannableItem(R.string.t8));

      items.add(new SpannableItem(R.string.td));

      items.add(new SpannableItem(R.string.t4));

      items.add(new SpannableItem(R.string.tf));
      items.add(new SpannableItem(R.string.t7));
      items.add(new SpannableItem(R.string.tb));
      items.add(new SpannableItem(R.string.t5));
      items.add(new SpannableItem(R.string.t_));
      items.add(new SpannableItem(R.string.t6));

   }

   @Override
   public RecyclerView.ViewHolder createItem(ViewGroup container, int viewType) {
      return this.inflateHolder(container);
   }

   public void bindHolder(ViewHolder holder, SpannableItem item) {
      // The label resource id is passed as both the change key and the resource, so the title is
      // re-resolved only when a recycled view gets a different label.
      ViewUtils.setTextResourceIfChanged(holder.titleView, item.labelRes, item.labelRes);
      // The value text is set on every bind with no key check. A null text shows as empty.
      holder.valueView.setText(item.text);
      // The item's style is applied as the value colour through the change-checking helper.
      ViewUtils.setTextColorIfChanged(holder.valueView, item.style);
   }

   public ViewHolder inflateHolder(ViewGroup container) {
      return new ViewHolder(app.util.text.Strings.inflate(container, R.layout.al, container, false));
   }

   @Override
   public void bindItem(RecyclerView.ViewHolder holder, SpannableItem item, int position) {
      // createItem always returns this adapter's ViewHolder, so the cast to it holds.
      this.bindHolder(((ViewHolder)holder), ((SpannableItem)item));
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public final TextView titleView;
      public final TextView valueView;

      public ViewHolder(View view) {
         super(view);
         this.titleView = (TextView)view.findViewById(R.id.ib);
         this.valueView = (TextView)view.findViewById(R.id.ic);
      }
   }
}
