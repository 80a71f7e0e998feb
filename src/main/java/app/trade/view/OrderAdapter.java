/*
 * Binds a list of Holding rows in a portfolio RecyclerView, each showing one contract with its
 * instrument, side, quote and amounts, plus a toggle for picking contracts. bindItem reads the
 * current selection from the PortfolioContractView's PortfolioModel and enables toggles only on
 * contracts that match it. Views keep the last shown instrument and side in their tags so
 * unchanged parts are not redrawn. Value views are refreshed through ViewUtils with suppliers. The
 * TagManager keeps one tracker per chart view and retargets it to the bound contract when the view
 * is reused.
 */
package app.trade.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.chart.model.ChartQuote;
import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.trade.detail.view.PortfolioContractView;
import app.trade.snapshot.Contract;
import app.trading.order.PortfolioModel;
import app.ids.calc.position.Position;
import app.util.core.MapUtils;
import app.recycler.tag.TagManager;
import app.recycler.tag.TrackedView;
import app.ui.view.support.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import jp.lightfx.fx.R;

public class OrderAdapter extends RowAdapter {
    /**
     * Source of the PortfolioModel whose contracts field describes the current selection; it is
     * read fresh on every bind.
     */
    public PortfolioContractView dataSource;
    public Map<Short, ChartQuote> quoteMap = MapUtils.newHashMap(1);
    /**
     * Registers each chart view the first time it is bound and hands it a Tracker.
     */
    public final TagManager tagManager = new TagManager();
    /**
     * The suppliers built in bindItem receive this adapter as their context, which gives them
     * access to these formatters.
     */
    public final ValueFormatter numberFormatter = new ValueFormatter();
    public final CurrencyFormatter quantityFormatter = new CurrencyFormatter();
    public final LotAmountFormatter priceFormatter = new LotAmountFormatter();
    public final CurrencyFormatter floorFormatter = new CurrencyFormatter(RoundingMode.FLOOR);

    /**
     * Holds every view of a row, looked up once at construction; the layouts and chartView get
     * their listeners in bindItem.
     */
    public static final class OrderRowHolder extends RecyclerView.ViewHolder {
        public final TextView sideView;
        public final TextView quantityView;
        public final TextView dateView;
        public final TextView netView;
        public final TextView priceView;
        public final TrackedView chartView;
        public final CompoundButton toggleView;
        public final TextView timeView;
        public final TextView marketValueView;
        public final TextView nameView;
        public final LinearLayout detailsLayout;
        public final TextView pnlView;
        public final LinearLayout editLayout;
        public final ImageView logoView;

        public OrderRowHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.w9);
            this.pnlView = (TextView) itemView.findViewById(R.id.w1);
            this.chartView = (TrackedView) itemView.findViewById(R.id.w3);
            this.logoView = (ImageView) itemView.findViewById(R.id.w_);
            this.marketValueView = (TextView) itemView.findViewById(R.id.wc);
            this.dateView = (TextView) itemView.findViewById(R.id.wa);
            this.priceView = (TextView) itemView.findViewById(R.id.w5);
            this.sideView = (TextView) itemView.findViewById(R.id.w6);
            this.detailsLayout = (LinearLayout) itemView.findViewById(R.id.w2);
            this.timeView = (TextView) itemView.findViewById(R.id.w4);
            this.toggleView = (CompoundButton) itemView.findViewById(R.id.w0);
            this.editLayout = (LinearLayout) itemView.findViewById(R.id.wb);
            this.netView = (TextView) itemView.findViewById(R.id.w7);
            this.quantityView = (TextView) itemView.findViewById(R.id.w8);
        }
    }

    public OrderAdapter(PortfolioContractView portfolioContractView, RecyclerView recyclerView) {
        super(recyclerView);
        this.dataSource = portfolioContractView;
    }

    public OrderRowHolder inflateHolder(ViewGroup viewGroup) {
        return new OrderRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gt, viewGroup, false));
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup);
    }

    /**
     * obj must be a Holding whose order and instrument are set, because contract's side, amounts
     * and id and the instrument are read unconditionally below.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object obj, int i) {
        OrderRowHolder orderRowHolder = (OrderRowHolder) holder;
        Holding o = (Holding) obj;
        Contract contract = o.order;
        // The selection: its contracts map holds selected contracts by id, and currency, side and
        // stepIndex are what a candidate must match.
        Position position = ((PortfolioModel) this.dataSource.getModel()).contracts;
        // while contracts are selected, only matching ones can be toggled
        if (position.contracts.size() > 0 && !(contract != null && contract.depositCurrency == position.currency && contract.side == position.side && contract.symbolId == position.stepIndex.shortValue())) {
            // For example, with a BUY contract selected, every SELL row gets a disabled, unchecked
            // toggle; the checks avoid reapplying state the view already has.
            if (orderRowHolder.toggleView.isEnabled()) {
                orderRowHolder.toggleView.setEnabled(false);
            }
            if (orderRowHolder.toggleView.isChecked()) {
                orderRowHolder.toggleView.setChecked(false);
            }
        } else {
            // With nothing selected, every row can be toggled; the box is checked only when this
            // contract's id is already in the selection.
            boolean selected = position.contracts.get(contract.id) != null;
            if (!orderRowHolder.toggleView.isEnabled()) {
                orderRowHolder.toggleView.setEnabled(true);
            }
            if (orderRowHolder.toggleView.isChecked() != selected) {
                orderRowHolder.toggleView.setChecked(selected);
            }
            // A new listener is attached on each bind so that it captures the current holding and
            // holder.
            orderRowHolder.toggleView.setOnClickListener(new ToggleListener(this, o, orderRowHolder));
        }
        // The name view's tag remembers which CandleSet instance the row last drew; an identity
        // mismatch means a recycled holder now shows another instrument.
        CandleSet shownInstrument = (CandleSet) orderRowHolder.nameView.getTag();
        if (shownInstrument == null || shownInstrument != o.instrument) {
            orderRowHolder.logoView.setImageBitmap(o.instrument.getIcon());
            orderRowHolder.nameView.setTag(o.instrument);
            orderRowHolder.nameView.setText(o.instrument.getName());
            // Clearing these tags leaves each value view with no remembered value, so the updates
            // below start afresh for the new instrument.
            orderRowHolder.quantityView.setTag(null);
            orderRowHolder.netView.setTag(null);
            orderRowHolder.priceView.setTag(null);
            orderRowHolder.timeView.setTag(null);
            orderRowHolder.marketValueView.setTag(null);
            orderRowHolder.pnlView.setTag(null);
        }
        // Side label and color are redrawn only when the tagged side differs.
        Side shownSide = (Side) orderRowHolder.sideView.getTag();
        Side side = contract.side;
        if (shownSide == null || shownSide != side) {
            orderRowHolder.sideView.setTag(side);
            orderRowHolder.sideView.setText(Formatters.displayName(side, "---"));
            orderRowHolder.sideView.setTextColor(sideColor(side));
        }
        BigDecimal subtotal = contract.cachedAmount;
        byte scale = o.instrument.getScale();
        BigDecimal pnl = contract.swap;
        BigDecimal openPrice = contract.openPrice;
        BigDecimal quotePrice = null;
        ChartQuote quote = o.quote;
        // A BUY contract is shown with the bid and any other side with the ask; with no quote, the
        // price stays null.
        if (quote != null) {
            quotePrice = o.order.side == Side.BUY ? quote.bid : quote.ask;
        }
        BigDecimal closingVolume = contract.closingVolume;
        BigDecimal marketValue = o.marketValue();
        // Each view gets its raw value together with a supplier that formats it; the scale comes
        // from the instrument.
        ViewUtils.setTextIfChanged(orderRowHolder.priceView, quotePrice, new QuantitySupplier(this, quotePrice, scale));
        ViewUtils.setTextIfChanged(orderRowHolder.timeView, openPrice, new QuantitySupplier3(this, openPrice, scale));
        ViewUtils.setTextIfChanged(orderRowHolder.marketValueView, marketValue, new ValueSupplier3(this, marketValue, o));
        ViewUtils.setTextIfChanged(orderRowHolder.pnlView, closingVolume, new VolumeSupplier2(this, closingVolume, o));
        ViewUtils.setSpannedTextIfChanged(orderRowHolder.netView, subtotal, new AmountSupplier(this, subtotal, contract));
        ViewUtils.setSpannedTextIfChanged(orderRowHolder.quantityView, pnl, new PositionSupplier(this, pnl, contract));
        ViewUtils.setTextIfChanged(orderRowHolder.dateView, contract.openTime, new OrderDateSupplier(contract));
        TagManager manager = this.tagManager;
        long contractId = contract.id;
        TrackedView chartView = orderRowHolder.chartView;
        // binds the chart view to this contract, reusing its tracker once tagged
        if (chartView != null) {
            if (chartView.getTag(chartView.getId()) == null) {
                TagManager.Tracker tracker = manager.new Tracker(contractId);
                chartView.setTag(chartView.getId(), new TagManager.TrackerTag(contractId, tracker));
                chartView.tracker = tracker;
                manager.views.add(chartView);
            } else {
                TagManager.TrackerTag trackerTag = (TagManager.TrackerTag) chartView.getTag(chartView.getId());
                trackerTag.tracker.id = contractId;
            }
        }
        // Click and selection listeners are rebuilt on every bind, capturing the holding, the
        // adapter position i and the contract.
        orderRowHolder.editLayout.setOnClickListener(new ItemClickListener(this, o, i));
        orderRowHolder.detailsLayout.setOnClickListener(new SelectionToggleListener(this, o, i));
        orderRowHolder.chartView.selectionListener = new RowSelectionListener(this, contract);
    }
}
