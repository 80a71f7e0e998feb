/*
 * Binds OrderItem rows, each an order plus its instrument's CandleSet, into views inflated from
 * layout ga, for the OrderListFragment host. Most views are filled through ViewUtils helpers that
 * take a key value and a Supplier. The status label is compared against the view's tag by hand.
 * Row clicks are debounced and handed to RowClickHandler. Item ids come from the order id, so rows
 * keep their identity across updates.
 */
package app.trade.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.amount.Formatters;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.chart.model2.LabeledValue;
import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.Order;
import app.trading.order.OrderListFragment;
import app.ui.view.support.ViewUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTriggerType;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public class OrderListAdapter extends RowAdapter {
    public final ValueFormatter diffHelper;
    public final LotAmountFormatter itemHelper;
    public OrderListFragment host;

    @Override
    public long getItemId(int i) {
        OrderItem item = (OrderItem) this.getItem(i);
        // When getItem returns null, the id is 0; otherwise it is the order id.
        return item == null ? 0 : item.order.id;
    }

    public OrderListAdapter(OrderListFragment host, RecyclerView recyclerView) {
        super(recyclerView);
        this.diffHelper = new ValueFormatter();
        this.itemHelper = new LotAmountFormatter();
        this.host = host;
        // Stable ids, backed by getItemId, let RecyclerView match rows to orders across data
        // changes.
        this.setHasStableIds(true);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object object, int i) {
        OrderItem item = (OrderItem)object;
        final ViewHolder holder = (ViewHolder)viewHolder;
        Order order = item.order;
        BigDecimal price = order.price;
        BigDecimal volume = order.volume;
        byte bScale = item.detail.getScale();
        CandleSet detail = item.detail;

        // The click handler gets this adapter and the bound position, not the item.
        holder.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new RowClickHandler(this, i)));

        // The instrument name goes into the price view, keyed on the CandleSet. When that reports
        // a change, the symbol and quantity tags are cleared, so they are treated as changed for
        // the new instrument.
        if(ViewUtils.setTextIfChanged(holder.price, detail, detail::getName)) {
            ViewUtils.clearTags(null, new TextView[]{holder.symbol, holder.quantity});
        }

        ViewUtils.setTextColorIfChanged(holder.label, this.sideColor(order.side));
        // The symbol view shows the order price, formatted by LotSizeSupplier at the instrument's
        // scale byte.
        ViewUtils.setTextIfChanged(holder.symbol, price, new LotSizeSupplier(this, price, bScale));
        // The volume is rendered as spanned text by NetValueSupplier, which also receives the
        // CandleSet.
        ViewUtils.setSpannedTextIfChanged(holder.quantity, volume, new NetValueSupplier(this, volume, detail));
        ViewUtils.setTextIfChanged(holder.label, order.side, new DetailTextSupplier(order));
        ViewUtils.setImageBitmapIfChanged(holder.icon, detail.getImageId(), detail.getIcon());
        ViewUtils.setTextIfChanged(holder.value, order.tradeType, new SecondaryTextSupplier(order));
        // The order time is keyed on orderTime and formatted through DateTextSupplier with this
        // adapter.
        ViewUtils.setTextIfChanged(holder.change, order.orderTime, new DateTextSupplier(this, order));
        LabeledValue executeType = order.executeType;
        TradingTriggerType triggerType = order.triggerType;
        // The status view keeps the last label it was given in its tag. setText runs only when the
        // tag is missing or differs from the new label. For example, rebinding the same order
        // leaves the tag equal to the label, and the text is not touched.
        String tag = (String)holder.status.getTag();
        TradingTriggerType timeType = TradingTriggerType.TIME;
        // TIME triggers replace executeType as the label source, the same rule the detail list
        // uses.
        if(triggerType == timeType) {
            executeType = timeType;
        }
        final String signature = Formatters.displayName(executeType, "---");
        if(tag == null || !tag.equals(signature)) {
            holder.status.setTag(signature);
            holder.status.setText(signature);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup container, int viewType) {
        return this.inflateHolder(container);
    }

    public ViewHolder inflateHolder(ViewGroup container) {
        return new ViewHolder(app.util.text.Strings.inflate(container, R.layout.ga, container, false));
    }

    /**
     * Caches the child views of layout ga. bindItem does not always fill them as their names
     * suggest; the instrument name goes into price, for example.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView icon;
        public final TextView price;
        public final TextView quantity;
        public final TextView symbol;
        public final TextView status;
        public final TextView value;
        public final TextView change;

        public ViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.tf);
            this.value = (TextView) view.findViewById(R.id.tj);
            this.change = (TextView) view.findViewById(R.id.ti);
            this.symbol = (TextView) view.findViewById(R.id.te);
            this.price = (TextView) view.findViewById(R.id.tg);
            this.quantity = (TextView) view.findViewById(R.id.tk);
            this.icon = (ImageView) view.findViewById(R.id.th);
            this.status = (TextView) view.findViewById(R.id.td);
        }
    }
}
