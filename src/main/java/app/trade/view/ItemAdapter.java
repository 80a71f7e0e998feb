/*
 * Shows a fixed list of ten titled text rows in a RecyclerView, one TextItem per row, each bound
 * into a RowHolder inflated from one layout. The constructor seeds the rows with title resources
 * only. Their text and colour are filled into these same TextItem objects elsewhere, and each bind
 * copies the title, text and colour onto the row's two TextViews.
 */
package app.trade.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trade.action.TradeDetailFragment;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.ui.view.support.ViewUtils;
import app.list.adapter.RowAdapter;
import jp.lightfx.fx.R;
import app.util.text.Strings;

public class ItemAdapter extends RowAdapter<TextItem, RecyclerView.ViewHolder> {

    public final ValueFormatter dateFormatter = new ValueFormatter();
    public final LotAmountFormatter numberFormatter = new LotAmountFormatter();

    public ItemAdapter(TradeDetailFragment presenter) {
        items.add(new TextItem(R.string.us));
        items.add(new TextItem(R.string.uv));
        items.add(new TextItem(R.string.uq));
        items.add(new TextItem(R.string.uu));
        items.add(new TextItem(R.string.ul));
        items.add(new TextItem(R.string.uw));
        items.add(new TextItem(R.string.up));
        items.add(new TextItem(R.string.ut));
        items.add(new TextItem(R.string.um));
        items.add(new TextItem(R.string.un));
    }

    public RowHolder createRow(ViewGroup p1) {
        return new RowHolder(Strings.inflate(p1, R.layout.al, p1, false));
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup p1, int p2) {
        // The view type is ignored, so every row gets a RowHolder; this is what lets bindItem cast
        // the holder without checking.
        return createRow(p1);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder h, TextItem p2, int p3) {
        bindRow((RowHolder) h, (TextItem) p2);
    }

    /**
     * The title and the colour go through the if-changed helpers, while the description text is
     * set again on every bind; the colour comes from the item's alignment field.
     */
    public void bindRow(RowHolder holder, TextItem item) {
        ViewUtils.setTextResourceIfChanged(holder.symbol, item.titleRes, item.titleRes);
        holder.description.setText(item.text);
        ViewUtils.setTextColorIfChanged(holder.description, item.alignment);
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView symbol;
        public final TextView description;

        public RowHolder(View view) {
            super(view);
            symbol = (TextView) view.findViewById(R.id.ib);
            description = (TextView) view.findViewById(R.id.ic);
        }
    }
}
