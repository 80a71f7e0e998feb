/*
 * Binds PositionRow items, each wrapping one Execution, into list rows. A row shows the instrument
 * name and icon, the side, the execution price and volume, a combined P/L and commission figure,
 * the trade type and the execution time. Stable ids come from the execution id, so RecyclerView
 * can match rows across updates. Each bind sets a debounced click listener that reports the
 * position. It then updates each view through an if-changed helper with a supplier that formats
 * the value using this adapter's formatters.
 */
package app.trade.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.amount.CurrencyFormatter;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.ids.calc.OrderPricing;
import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.Execution;
import app.trading.order.OrdersBaseFragment;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

import app.util.text.Strings;

public class PositionAdapter extends RowAdapter {

    public final ValueFormatter priceFormatter = new ValueFormatter();
    public final CurrencyFormatter amountFormatter = new CurrencyFormatter();
    public final LotAmountFormatter quantityFormatter = new LotAmountFormatter();
    public OrdersBaseFragment callback;

    @Override
    public long getItemId(int location) {
        PositionRow row = (PositionRow) getItem(location);
        // A missing row yields id 0. Ids must be unique per execution for setHasStableIds(true) to
        // reuse and animate rows correctly.
        return row == null ? 0 : row.detail.id;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        PositionViewHolder positionViewHolder = (PositionViewHolder) holder;
        PositionRow src = (PositionRow) item;
        Execution detail = src.detail;
        // detail is dereferenced here, so every row must carry an Execution as well as an
        // instrument.
        CurrencyCode currency = detail.depositCurrency;
        byte scale = src.instrument.getScale();
        CandleSet instrument = src.instrument;
        BigDecimal executePrice = detail.executePrice;
        BigDecimal executeVolume = detail.executeVolume;
        Execution executionDetail = src.detail;
        TwoKeyCache<BigDecimal, BigDecimal, Integer> calculator = OrderPricing.scaleCache;
        // Combines spotPl, swapPl and commission through BigDecimalUtils.sum into the single value
        // shown in feeText.
        BigDecimal totalFee = executionDetail == null ? null : BigDecimalUtils.sum(executionDetail.spotPl, executionDetail.swapPl, executionDetail.commission);
        positionViewHolder.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new PositionListener(this, position)));
        // dateText shows the instrument name, keyed on the instrument. When the helper reports a
        // change, the tags of the three instrument-dependent value views are cleared so those
        // views refresh for the new instrument.
        if (ViewUtils.setTextIfChanged(positionViewHolder.dateText, instrument, instrument::getName)) {
            ViewUtils.clearTags(null, positionViewHolder.sideText, positionViewHolder.statusText, positionViewHolder.feeText);
        }
        // priceText is colored by side and, further down, filled with the side's text via
        // CodeSupplier, keyed on the side.
        ViewUtils.setTextColorIfChanged(positionViewHolder.priceText, sideColor(detail.side));
        // The execution price is formatted with the instrument's scale; the volume is formatted
        // against the instrument itself.
        ViewUtils.setTextIfChanged(positionViewHolder.sideText, executePrice, new ValueSupplier(this, executePrice, scale));
        ViewUtils.setSpannedTextIfChanged(positionViewHolder.statusText, executeVolume, new ValueSupplier2(this, executeVolume, instrument));
        ViewUtils.setSpannedTextIfChanged(positionViewHolder.feeText, totalFee, new CurrencyAmountSupplier(this, totalFee, currency));
        ViewUtils.setTextIfChanged(positionViewHolder.priceText, detail.side, new CodeSupplier(detail));
        // Icon updates are keyed on the instrument's image id rather than on the bitmap.
        ViewUtils.setImageBitmapIfChanged(positionViewHolder.icon, instrument.getImageId(), instrument.getIcon());
        // sizeText and totalText carry the trade type and the execution time, each keyed on its
        // raw value.
        ViewUtils.setTextIfChanged(positionViewHolder.sizeText, detail.tradeType, new LabelSupplier(detail));
        ViewUtils.setTextIfChanged(positionViewHolder.totalText, detail.executeTime, new TimestampSupplier(this, detail));
    }

    public PositionAdapter(OrdersBaseFragment callback, RecyclerView recyclerView) {
        super(recyclerView);
        this.callback = callback;
        // Stable ids let RecyclerView tie views to the execution ids from getItemId rather than to
        // positions.
        this.setHasStableIds(true);
    }

    public PositionViewHolder createHolder(ViewGroup parent) {
        return new PositionViewHolder(Strings.inflate(parent, R.layout.fz, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public static final class PositionViewHolder extends RecyclerView.ViewHolder {
        public final TextView priceText;
        public final TextView sizeText;
        public final TextView totalText;
        public final TextView sideText;
        public final TextView dateText;
        public final TextView feeText;
        public final TextView statusText;
        public final ImageView icon;

        public PositionViewHolder(View view) {
            super(view);
            priceText = (TextView) view.findViewById(R.id.ri);
            sizeText = (TextView) view.findViewById(R.id.rm);
            totalText = (TextView) view.findViewById(R.id.rl);
            sideText = (TextView) view.findViewById(R.id.rg);
            dateText = (TextView) view.findViewById(R.id.rj);
            feeText = (TextView) view.findViewById(R.id.rh);
            statusText = (TextView) view.findViewById(R.id.rn);
            icon = (ImageView) view.findViewById(R.id.rk);
        }
    }
}
