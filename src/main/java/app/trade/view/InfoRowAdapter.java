/*
 * Shows the details of one holding as a fixed list of label/value rows in a RecyclerView. The
 * constructor creates eleven DisplayRow entries in display order. buildRows(Holding) then fills
 * each row's text in place by matching its label resource, and notifyDataSetChanged makes the list
 * rebind. Binding goes through createItem and bindItem, which inflate an InfoRowHolder and copy a
 * row's label, text and color into it. With no order attached, only five rows (vm, vq, vs, vt, vw)
 * are rewritten, using zero or null values.
 */
package app.trade.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.ids.calc.OrderPricing;
import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.trade.action.PositionFragment;
import app.trade.snapshot.Contract;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

import jp.lightfx.fx.R;

public class InfoRowAdapter extends RowAdapter {

    /**
     * Looks up the label and value TextViews once in the inflated row, so binding doesn't search
     * the view tree again.
     */
    public static final class InfoRowHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView valueView;

        public InfoRowHolder(View itemView) {
            super(itemView);
            this.labelView = (TextView) itemView.findViewById(R.id.ib);
            this.valueView = (TextView) itemView.findViewById(R.id.ic);
        }
    }

    /**
     * Shared by every row; floorFormatter is built with RoundingMode.FLOOR, unlike
     * amountFormatter, and formats the vt row in both branches.
     */
    public final ValueFormatter quantityFormatter = new ValueFormatter();
    public final CurrencyFormatter amountFormatter = new CurrencyFormatter();
    public final LotAmountFormatter priceFormatter = new LotAmountFormatter();
    public final CurrencyFormatter floorFormatter = new CurrencyFormatter(RoundingMode.FLOOR);

    public InfoRowHolder createRowHolder(ViewGroup viewGroup) {
        return new InfoRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.al, viewGroup, false));
    }

    /**
     * The value text is always set, while the label and color go through the ViewUtils change
     * checks.
     */
    public void bindRow(InfoRowHolder infoRowHolder, DisplayRow displayRow) {
        ViewUtils.setTextResourceIfChanged(infoRowHolder.labelView, displayRow.labelRes, displayRow.labelRes);
        infoRowHolder.valueView.setText(displayRow.text);
        ViewUtils.setTextColorIfChanged(infoRowHolder.valueView, displayRow.textColor);
    }

    /**
     * Does nothing for a null holding, not even notifyDataSetChanged. Rows whose label the active
     * branch doesn't match keep their previous text. After switching from an order to no order,
     * rows such as vn and vr still show the old contract's values.
     */
    public void buildRows(Holding holding) {
        if (holding != null) {
            CandleSet instrument = holding.instrument;
            Contract contract = holding.order;
            // Without an order, the currency rows pass a null amount and holding.currency's
            // display name, so currency must be set here or name() fails.
            if (contract == null) {
                Iterator<DisplayRow> it = this.items.iterator();
                while (it.hasNext()) {
                    DisplayRow displayRow = it.next();
                    switch (displayRow.labelRes) {
                        case R.string.vm:
                            // Shown as zero because there is no contract to read a closing volume
                            // from.
                            displayRow.text = this.priceFormatter.spannedRatio(BigDecimal.ZERO, instrument, "---");
                            break;
                        case R.string.vq:
                            displayRow.text = this.amountFormatter.formatCurrencySpanned(null, holding.currency, Formatters.displayName(holding.currency, holding.currency.name()), "---");
                            break;
                        case R.string.vs:
                            displayRow.text = this.amountFormatter.formatCurrencySpanned(null, holding.currency, Formatters.displayName(holding.currency, holding.currency.name()), "---");
                            break;
                        case R.string.vt:
                            displayRow.text = this.floorFormatter.formatCurrencySpanned(null, holding.currency, Formatters.displayName(holding.currency, holding.currency.name()), "---");
                            break;
                        case R.string.vw:
                            // marketValue() returns zero when order is null, so this also renders
                            // zero.
                            displayRow.text = this.priceFormatter.spannedRatio(holding.marketValue(), instrument, "---");
                            break;
                        default:
                            continue;
                    }
                }
            } else {
                // With an order, all eleven rows are rewritten from contract, holding.instrument
                // and holding.product; instrument must be non-null for the vp and vu rows.
                Iterator<DisplayRow> it2 = this.items.iterator();
                while (it2.hasNext()) {
                    DisplayRow displayRow2 = it2.next();
                    switch (displayRow2.labelRes) {
                        case R.string.vm:
                            displayRow2.text = this.priceFormatter.spannedRatio(contract.closingVolume, instrument, "---");
                            break;
                        case R.string.vn:
                            displayRow2.setText(String.valueOf(contract.id));
                            break;
                        case R.string.vo: {
                            Contract order = holding.order;
                            // Leverage divided by the product's contractMarginRatio, truncated to
                            // 2 places. For example, 25 / 3 gives 8.33. A zero
                            // contractMarginRatio throws ArithmeticException, and product must be
                            // set.
                            displayRow2.setText((order == null ? BigDecimal.ZERO : order.leverage.divide(holding.product.contractMarginRatio, 2, RoundingMode.DOWN)).toPlainString());
                            break;
                        }
                        case R.string.vp:
                            // openPrice is formatted to the instrument's own scale, as a plain
                            // String that setText then wraps.
                            displayRow2.setText(this.quantityFormatter.formatScaled(contract.openPrice, instrument.getScale(), "---"));
                            break;
                        case R.string.vq: {
                            Contract order = holding.order;
                            BigDecimal total;
                            if (order == null) {
                                total = BigDecimal.ZERO;
                            } else {
                                // reading the field makes sure OrderPricing is initialized
                                TwoKeyCache<BigDecimal, BigDecimal, Integer> cache = OrderPricing.scaleCache;
                                // Total is cachedAmount plus OrderPricing.roundedDown plus commission,
                                // in the deposit currency.
                                total = BigDecimalUtils.sum(order.cachedAmount, OrderPricing.roundedDown(order), order.commission);
                            }
                            // The label is the deposit currency's display name, falling back to
                            // its name(); vs and vt use the same label.
                            displayRow2.text = this.amountFormatter.formatCurrencySpanned(total, contract.depositCurrency, Formatters.displayName(contract.depositCurrency, contract.depositCurrency.name()), "---");
                            break;
                        }
                        case R.string.vr:
                            // Side text and color are set together, and textColor stays on the row
                            // until another vr update.
                            displayRow2.setText(Formatters.displayName(contract.side, "---"));
                            displayRow2.textColor = sideColor(contract.side);
                            break;
                        case R.string.vs:
                            displayRow2.text = this.amountFormatter.formatCurrencySpanned(contract.cachedAmount, contract.depositCurrency, Formatters.displayName(contract.depositCurrency, contract.depositCurrency.name()), "---");
                            break;
                        case R.string.vt:
                            // Swap uses floorFormatter, so it rounds with FLOOR, unlike the vs and
                            // vq amounts.
                            displayRow2.text = this.floorFormatter.formatCurrencySpanned(contract.swap, contract.depositCurrency, Formatters.displayName(contract.depositCurrency, contract.depositCurrency.name()), "---");
                            break;
                        case R.string.vu:
                            displayRow2.setText(Formatters.toStringOr(instrument.getName(), "---"));
                            break;
                        case R.string.vv:
                            // Full date and time to the second, unlike OrderAdapter's short
                            // yy/MM/dd form.
                            displayRow2.setText(Formatters.formatDate(contract.openTime, "yyyy/MM/dd HH:mm:ss", "---"));
                            break;
                        case R.string.vw:
                            displayRow2.text = this.priceFormatter.spannedRatio(holding.marketValue(), instrument, "---");
                            break;
                        default:
                            continue;
                    }
                }
            }
            // Rows were changed in place, so the whole list is rebound rather than single items.
            this.notifyDataSetChanged();
        }
    }

    /**
     * Row order here is the display order; buildRows only edits these rows and never adds or
     * removes any.
     */
    public InfoRowAdapter(PositionFragment fragment) {
        this.items.add(new DisplayRow(R.string.vu));
        this.items.add(new DisplayRow(R.string.vr));
        this.items.add(new DisplayRow(R.string.vw));
        this.items.add(new DisplayRow(R.string.vm));
        this.items.add(new DisplayRow(R.string.vp));
        this.items.add(new DisplayRow(R.string.vo));
        this.items.add(new DisplayRow(R.string.vv));
        this.items.add(new DisplayRow(R.string.vs));
        this.items.add(new DisplayRow(R.string.vt));
        this.items.add(new DisplayRow(R.string.vq));
        this.items.add(new DisplayRow(R.string.vn));
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int i) {
        return createRowHolder(viewGroup);
    }

    /**
     * Items are the DisplayRows built in the constructor, so the cast holds for every position.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object obj, int i) {
        bindRow((InfoRowHolder) holder, (DisplayRow) obj);
    }
}
