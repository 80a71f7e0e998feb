/*
 * Backs a two-column list of label and value rows on an order confirmation screen. The constructor
 * fixes seven TextCell rows in display order. updateRows(OrderRow) then fills each cell's text,
 * chosen by its label resource, through the shared formatters and redraws the list. bindItem
 * copies each cell's label, text and color into a DetailViewHolder made by createHolder, so the
 * values shown are those written by the last updateRows call.
 */
package app.trade.view;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.trade.action.OrderConfirmFragment;
import app.ui.view.support.ViewUtils;

import java.math.RoundingMode;

import jp.lightfx.fx.R;

import app.util.text.Strings;

public class DetailAdapter extends RowAdapter<TextCell, RecyclerView.ViewHolder> {

    public final ValueFormatter priceFormatter = new ValueFormatter();
    public final CurrencyFormatter amountFormatter = new CurrencyFormatter();
    public final LotAmountFormatter quantityFormatter = new LotAmountFormatter();
    /**
     * Works like amountFormatter but is built with RoundingMode.FLOOR. Only the R.string.wb cell
     * uses it, so that amount rounds down rather than with amountFormatter's rounding.
     */
    public final CurrencyFormatter floorFormatter = new CurrencyFormatter(RoundingMode.FLOOR);

    /**
     * A null row leaves the cells untouched and skips the redraw. The row's instrument and
     * currency must be non-null, because getName, getScale and currency.name() are called on them.
     */
    public void updateRows(OrderRow row) {
        if (row == null) {
            return;
        }
        CandleSet instrument = row.instrument;
        for (TextCell item : items) {
            String _value;
            Spanned _spanned;
            // Cells are matched by label resource rather than by position. Reordering the
            // constructor's adds therefore changes only the display order, and a label with no
            // case keeps its old value.
            switch (item.labelRes) {
                case R.string.wc:
                    _value = Formatters.toStringOr(instrument.getName(), "---");
                    item.setSpanned(_value);
                    break;
                case R.string.w_:
                    item.setSpanned(Formatters.displayName(row.side, "---"));
                    // Only the side cell gets a color; every other cell keeps the color it already
                    // holds, which starts at -1.
                    item.color = sideColor(row.side);
                    break;
                case R.string.we:
                    _spanned = quantityFormatter.spannedRatio(row.feeAmount, instrument, "---");
                    item.spanned = _spanned;
                    break;
                case R.string.w8:
                    _value = priceFormatter.formatScaled(row.highAmount, instrument.getScale(), "---");
                    item.setSpanned(_value);
                    break;
                case R.string.wa:
                    // Currency amounts carry the currency's display name, falling back to its enum
                    // name.
                    _spanned = amountFormatter.formatCurrencySpanned(row.bidAmount, row.currency, Formatters.displayName(row.currency, row.currency.name()), "---");
                    item.spanned = _spanned;
                    break;
                case R.string.wb:
                    _spanned = floorFormatter.formatCurrencySpanned(row.askAmount, row.currency, Formatters.displayName(row.currency, row.currency.name()), "---");
                    item.spanned = _spanned;
                    break;
                case R.string.w9:
                    _spanned = amountFormatter.formatCurrencySpanned(row.lowAmount, row.currency, Formatters.displayName(row.currency, row.currency.name()), "---");
                    item.spanned = _spanned;
                    break;
                default:
                    break;
            }
        }
        // Redraws every row, since any of the seven cells may have changed.
        notifyDataSetChanged();
    }

    public DetailAdapter(OrderConfirmFragment fragment) {
        items.add(new TextCell(R.string.wc));
        items.add(new TextCell(R.string.w_));
        items.add(new TextCell(R.string.we));
        items.add(new TextCell(R.string.w8));
        items.add(new TextCell(R.string.wa));
        items.add(new TextCell(R.string.wb));
        items.add(new TextCell(R.string.w9));
    }

    public DetailViewHolder createHolder(ViewGroup viewGroup) {
        return new DetailViewHolder(Strings.inflate(viewGroup, R.layout.al, viewGroup, false));
    }

    public void bindItem(DetailViewHolder detailViewHolder, TextCell textCell) {
        // The label resource is passed both as the change key and as the text resource.
        ViewUtils.setTextResourceIfChanged(detailViewHolder.titleText, textCell.labelRes, textCell.labelRes);
        detailViewHolder.valueText.setText(textCell.spanned);
        ViewUtils.setTextColorIfChanged(detailViewHolder.valueText, textCell.color);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder y, TextCell o, int i) {
        bindItem((DetailViewHolder)y, (TextCell)o);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup);
    }

    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView valueText;

        public DetailViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.ib);
            valueText = (TextView) view.findViewById(R.id.ic);
        }
    }
}
