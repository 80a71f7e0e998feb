/*
 * Binds PositionItem rows, each an order plus its instrument's CandleSet, into views inflated from
 * layout ge. bindItem fills each view through ViewUtils helpers that take a key value and a
 * Supplier, and most suppliers call back into this adapter's formatters. Row clicks pass through a
 * debounced listener to ClickHandler, which reaches the HistoryFragment host. Item ids come from
 * the order id, so RecyclerView can follow rows across data changes.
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
import app.trading.order.HistoryFragment;
import app.ui.view.support.ViewUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTriggerType;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public class DetailListAdapter extends RowAdapter {
    public final LotAmountFormatter itemHelper;
    public HistoryFragment host;
    public final ValueFormatter diffHelper;

    @Override
    public long getItemId(int position) {
        // The cast assumes the data holds only PositionItem objects.
        final PositionItem item = (PositionItem) this.getItem(position);

        // When getItem returns null, the id falls back to 0; otherwise it is the order's id.
        return item == null ? 0L : item.order.id;
    }

    public DetailListAdapter(HistoryFragment host, RecyclerView recyclerView) {
        super(recyclerView);
        this.diffHelper = new ValueFormatter();
        this.itemHelper = new LotAmountFormatter();
        this.host = host;
        // Declares that getItemId gives each order a stable id, which lets RecyclerView keep row
        // identity across updates.
        this.setHasStableIds(true);
    }

    public ViewHolder inflateHolder(ViewGroup container) {
        return new ViewHolder(app.util.text.Strings.inflate(container, R.layout.ge, container, false));
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup container, int viewType) {
        return this.inflateHolder(container);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object object, int position) {
        ViewHolder holder = (ViewHolder)viewHolder;
        PositionItem item = (PositionItem)object;
        Order order = item.order;
        BigDecimal price = order.price;
        BigDecimal volume = order.volume;
        byte scale = item.detail.getScale();
        CandleSet detail = item.detail;

        // A new listener is attached on every bind, so a recycled view always reports the item it
        // currently shows; the debounce interval is 600.
        holder.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ClickHandler(this, item, position)));

        // The instrument name goes into the quantity view, keyed on the CandleSet. When the call
        // reports a change, the tags on price and total are cleared with null, so the next calls
        // treat those views as changed.
        if (ViewUtils.setTextIfChanged(holder.quantity, detail, detail::getName)) {
            ViewUtils.clearTags(null, holder.price, holder.total);
        }

        // The title colour follows the order side through the inherited sideColor.
        ViewUtils.setTextColorIfChanged(holder.title, this.sideColor(order.side));
        // The price is keyed on the BigDecimal itself and formatted by PriceSupplier2 at the
        // instrument's scale.
        ViewUtils.setTextIfChanged(holder.price, price, new PriceSupplier2(this, price, scale));
        // The volume is rendered as spanned text by RowPriceSupplier, which also receives the
        // CandleSet.
        ViewUtils.setSpannedTextIfChanged(holder.total, volume, new RowPriceSupplier(this, volume, detail));
        ViewUtils.setTextIfChanged(holder.title, order.side, new DescriptionSupplier(order));
        ViewUtils.setImageBitmapIfChanged(holder.icon, detail.getImageId(), detail.getIcon());
        ViewUtils.setTextIfChanged(holder.subtitle, order.tradeType, new SecondaryLabelSupplier(order));

        TradingTriggerType triggerType = order.triggerType;
        LabeledValue executeType = order.executeType;
        // A TIME trigger replaces executeType as the source of the state label. Any other trigger
        // shows the execute type.
        LabeledValue state = triggerType == TradingTriggerType.TIME ? TradingTriggerType.TIME : executeType;
        final String signature = Formatters.displayName(state, "---");
        // The expiry string is built on every bind and then serves as both the key and the
        // constant text.
        final String expire = Formatters.expiryText(order.expireType, order.triggerType, order.expireDate, order.triggerTime, false);
        ViewUtils.setTextIfChanged(holder.time, expire, new ConstantTextSupplier(expire));
        ViewUtils.setTextIfChanged(holder.state, signature, new ConstantSupplier(signature));
    }

    /**
     * Caches the child views of layout ge. bindItem does not always write into them what their
     * names say; the instrument name goes to quantity, for example.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView state;
        public final TextView time;
        public final TextView price;
        public final TextView total;
        public final TextView quantity;
        public final TextView subtitle;
        public final ImageView icon;

        public ViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.ts);
            this.subtitle = (TextView) view.findViewById(R.id.tv);
            this.price = (TextView) view.findViewById(R.id.tr);
            this.quantity = (TextView) view.findViewById(R.id.tt);
            this.total = (TextView) view.findViewById(R.id.tw);
            this.icon = (ImageView) view.findViewById(R.id.tu);
            this.time = (TextView) view.findViewById(R.id.tq);
            this.state = (TextView) view.findViewById(R.id.tp);
        }
    }
}
