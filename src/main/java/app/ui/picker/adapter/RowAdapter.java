/*
 * Binds the rows of the popup list in a single layout: a title, an optional icon, and a root view
 * that is hidden on the last row. The row at model.position uses the popup's selectedColor, and
 * every other row uses normalColor. A row click goes to RowClickAction, which dismisses the popup
 * and reports the choice.
 */
package app.ui.picker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.ui.picker2.PickerPopup;
import app.util.text.Strings;

import jp.lightfx.fx.R;

public class RowAdapter extends app.list.adapter.RowAdapter {

    public final PickerPopup picker;
    public RowList model;

    public RowAdapter(PickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public int getItemViewType(int position) {
        // A view type is returned, but createItem ignores it and always inflates the same layout.
        return ((RowItem) getItem(position)).style.ordinal();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder _holder, Object _opt, int position) {
        RowHolder holder = (RowHolder) _holder;
        RowItem option = (RowItem) _opt;

        if (null != model) {
            holder.titleView.setText(option.name);

            boolean selected = model.position == position;
            // When value is positive it is used as a drawable resource id.
            if (option.value > 0) holder.iconView.setImageResource(option.value);
            holder.iconView.setVisibility(option.value > 0 ? View.VISIBLE : View.GONE);

            int color = selected ? picker.selectedColor : picker.normalColor;
            holder.titleView.setTextColor(color);
            // The last row's root is made INVISIBLE but keeps its space; with 5 items, only
            // position 4 is hidden.
            holder.root.setVisibility(getItemCount() - 1 == position ? View.INVISIBLE : View.VISIBLE);
            holder.itemView.setOnClickListener(new RowClickAction(this, option, position));
        }
    }



    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup _parent, int switcherKey) {
        // switcherKey is ignored, so every row becomes a RowHolder, which bindItem's cast
        // requires.
        return createViewHolder(_parent);
    }

    public RowHolder createViewHolder(ViewGroup parent) {
        return new RowHolder(Strings.inflate(parent, R.layout.e1, parent, false));
    }



    public static final class RowHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public View root;

        public RowHolder(View view) {
            super(view);
            this.root = view.findViewById(R.id.ht);
            this.titleView = (TextView) view.findViewById(R.id.hv);
            this.iconView = (ImageView) view.findViewById(R.id.hu);
        }
    }
}
