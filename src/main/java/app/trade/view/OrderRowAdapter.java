/*
 * Binds OrderRow items into list rows that show the instrument icon and name, the side, a live
 * quote price and five amounts. Each bind wires two listeners: a touch listener that reports press
 * and release to the host fragment, and a debounced click listener. It then updates views through
 * if-changed helpers, using view tags as the last-bound keys for instrument and side. Each amount
 * is wrapped in a supplier that formats it with this adapter's shared formatters.
 */
package app.trade.view;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.chart.model.ChartQuote;
import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.trade.detail.view.PortfolioPositionFragment;
import app.ui.view.support.ViewUtils;
import app.util.core.MapUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import jp.lightfx.fx.R;

import app.util.text.Strings;

public class OrderRowAdapter extends RowAdapter {

    public PortfolioPositionFragment callback;

    public Map<Short, ChartQuote> quotesByCode = MapUtils.newHashMap(1);
    public final ValueFormatter priceFormatter = new ValueFormatter();
    public final CurrencyFormatter amountFormatter = new CurrencyFormatter();
    public final LotAmountFormatter quantityFormatter = new LotAmountFormatter();
    public final CurrencyFormatter floorFormatter = new CurrencyFormatter(RoundingMode.FLOOR);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        OrderRowHolder orderRowHolder = (OrderRowHolder) holder;
        OrderRow row = (OrderRow) item;
        // Listeners are rebuilt on each bind, so a recycled view always holds the row and position
        // it currently shows.
        holder.itemView.setOnTouchListener(new RowTouchListener(this, row, position));
        holder.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ItemClickListener2(this, row, position)));
        CandleSet oldInstrument = (CandleSet) orderRowHolder.symbolText.getTag();
        CandleSet newInstrument = row.instrument;
        // Compares by identity, so an equal but distinct CandleSet instance still counts as a
        // change and refreshes the icon and name.
        if (oldInstrument == null || oldInstrument != newInstrument) {
            orderRowHolder.icon.setImageBitmap(newInstrument.getIcon());
            orderRowHolder.symbolText.setTag(newInstrument);
            orderRowHolder.symbolText.setText(newInstrument.getName());
            // On an instrument change the value views' tags are cleared, so the if-changed calls
            // below start with no stored key for the new instrument's values.
            orderRowHolder.sellText.setTag(null);
            orderRowHolder.askText.setTag(null);
            orderRowHolder.netText.setTag(null);
            orderRowHolder.bidText.setTag(null);
            orderRowHolder.feeText.setTag(null);
            orderRowHolder.openText.setTag(null);
        }
        Side oldSide = (Side) orderRowHolder.sideText.getTag();
        Side newSide = row.side;
        // The side is tagged on its view the same way, so its text and color are reset only when
        // the side changes.
        if (oldSide == null || oldSide != newSide) {
            orderRowHolder.sideText.setTag(newSide);
            orderRowHolder.sideText.setText(Formatters.displayName(newSide, "---"));
            orderRowHolder.sideText.setTextColor(sideColor(newSide));
        }
        byte scale = row.instrument.getScale();
        BigDecimal bidAmount = row.bidAmount;
        BigDecimal askAmount = row.askAmount;
        ChartQuote quote = row.quote;
        // Buy rows show the quote's bid and other sides show its ask. With no quote the price is
        // null, and the formatter gets "---" as its fallback.
        BigDecimal price = quote != null ? (row.side == Side.BUY ? quote.bid : quote.ask) : null;
        BigDecimal highAmount = row.highAmount;
        BigDecimal netAmount = row.netAmount;
        BigDecimal feeAmount = row.feeAmount;

        // The view names do not match what they show: bidText gets the quote price, feeText
        // highAmount, askText bidAmount, sellText askAmount, netText netAmount and openText
        // feeAmount. Each raw amount is passed as the key, and the formatting happens inside the
        // supplier's get().
        ViewUtils.setTextIfChanged(orderRowHolder.bidText, price, new CodePriceSupplier(this, price, scale));
        ViewUtils.setTextIfChanged(orderRowHolder.feeText, highAmount, new PriceSupplier(this, highAmount, scale));
        ViewUtils.setSpannedTextIfChanged(orderRowHolder.askText, bidAmount, new QuantitySupplier2(this, bidAmount, row));
        ViewUtils.setSpannedTextIfChanged(orderRowHolder.sellText, askAmount, new VolumeSupplier(this, askAmount, row));
        ViewUtils.setTextIfChanged(orderRowHolder.netText, netAmount, new AmountTextSupplier(this, netAmount, row));
        ViewUtils.setTextIfChanged(orderRowHolder.openText, feeAmount, new CountSupplier(this, feeAmount, row));

    }

    public OrderRowAdapter(PortfolioPositionFragment callback, RecyclerView recyclerView) {
        // The RecyclerView goes to RowAdapter; callback receives the select and reset calls from
        // RowTouchListener.
        super(recyclerView);
        this.callback = callback;
    }

    public OrderRowHolder createHolder(ViewGroup parent) {
        // Inflates R.layout.gw against the parent with the attach flag false, leaving the
        // RecyclerView to attach the item itself.
        return new OrderRowHolder(Strings.inflate(parent, R.layout.gw, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public static final class OrderRowHolder extends RecyclerView.ViewHolder {
        public final TextView sideText;
        public final TextView sellText;
        public final TextView bidText;
        public final TextView askText;
        public final TextView feeText;
        public final TextView symbolText;
        public final TextView netText;
        public final ImageView icon;
        public final TextView openText;

        public OrderRowHolder(View view) {
            super(view);
            sideText = (TextView) view.findViewById(R.id.wj);
            sellText = (TextView) view.findViewById(R.id.wl);
            bidText = (TextView) view.findViewById(R.id.wh);
            askText = (TextView) view.findViewById(R.id.wk);
            feeText = (TextView) view.findViewById(R.id.wg);
            symbolText = (TextView) view.findViewById(R.id.wm);
            netText = (TextView) view.findViewById(R.id.wf);
            icon = (ImageView) view.findViewById(R.id.wn);
            openText = (TextView) view.findViewById(R.id.wi);
        }
    }

}
