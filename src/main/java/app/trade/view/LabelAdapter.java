/*
 * Backs a label and value list on a position detail screen, built from eleven LabelCell rows that
 * the constructor adds in display order. bindItem copies each cell's label resource, text and
 * color into a LabelViewHolder inflated by createHolder. The cells' text and color come from
 * whatever writes into items, since no method here fills them.
 */
package app.trade.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.amount.CurrencyFormatter;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.list.adapter.RowAdapter;
import app.trade.detail.view.PositionDetailBaseFragment;
import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;

import app.util.text.Strings;

public class LabelAdapter extends RowAdapter<LabelCell, RecyclerView.ViewHolder> {

    public final ValueFormatter priceFormatter = new ValueFormatter();
    public final CurrencyFormatter amountFormatter = new CurrencyFormatter();
    public final LotAmountFormatter quantityFormatter = new LotAmountFormatter();

    public void bindItem(LabelViewHolder labelViewHolder, LabelCell labelCell) {
        // The label resource is passed both as the change key and as the text resource.
        ViewUtils.setTextResourceIfChanged(labelViewHolder.titleText, labelCell.labelRes, labelCell.labelRes);
        // The value text is set on every bind, unlike the label and color, which go through the
        // if-changed helpers.
        labelViewHolder.valueText.setText(labelCell.spanned);
        ViewUtils.setTextColorIfChanged(labelViewHolder.valueText, labelCell.color);
    }

    public LabelAdapter(PositionDetailBaseFragment fragment) {
        items.add(new LabelCell(R.string.s7));
        items.add(new LabelCell(R.string.s9));
        items.add(new LabelCell(R.string.s4));
        items.add(new LabelCell(R.string.s_));
        items.add(new LabelCell(R.string.s2));
        items.add(new LabelCell(R.string.s8));
        items.add(new LabelCell(R.string.s1));
        items.add(new LabelCell(R.string.s5));
        items.add(new LabelCell(R.string.s6));
        items.add(new LabelCell(R.string.s3));
        items.add(new LabelCell(R.string.s0));
    }

    public LabelViewHolder createHolder(ViewGroup viewGroup) {
        return new LabelViewHolder(Strings.inflate(viewGroup, R.layout.al, viewGroup, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder y, LabelCell o, int i) {
        // Implements RowAdapter's generic hook by casting to the concrete holder and cell types.
        // The cast holds because createItem only returns LabelViewHolder.
        bindItem((LabelViewHolder)y, (LabelCell)o);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup);
    }

    public static final class LabelViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView valueText;

        public LabelViewHolder(View view) {
            super(view);
            // Both ids are looked up in layout R.layout.al, the same layout that DetailAdapter
            // inflates.
            titleText = (TextView) view.findViewById(R.id.ib);
            valueText = (TextView) view.findViewById(R.id.ic);
        }
    }
}
