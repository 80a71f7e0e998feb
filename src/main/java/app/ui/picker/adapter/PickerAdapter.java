/*
 * Binds picker rows in one of two layouts, chosen by each row's style. A checkable row has a
 * title, an optional icon and a checkbox, and a text row has a title and an arrow. The row at
 * model.position is drawn as selected with the picker's selected text color, and every other row
 * uses the normal color. Every row tap and checkbox check calls back into the owning
 * PickerFragment's select, which updates the position and rebinds the list.
 */
package app.ui.picker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.ui.picker2.PickerFragment;
import app.util.text.Strings;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import jp.lightfx.fx.R;

public class PickerAdapter extends app.list.adapter.RowAdapter {

    public RowList model;
    public PickerFragment picker;

    public PickerAdapter(PickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public int getItemViewType(int position) {
        // The style's ordinal comes back to createItem as switcherKey.
        return ((RowItem) getItem(position)).style.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup _parent, int switcherKey) {
        // Ordinal 2 gets the checkable layout and every other value the text layout. bindItem
        // casts to CheckableHolder only for RowStyle.ENDS, so the two match only while ENDS has
        // ordinal 2.
        if (2 == switcherKey) {
            return new CheckableHolder(Strings.inflate(_parent, R.layout.e7, _parent, false));
        }
        return new TextHolder(Strings.inflate(_parent, R.layout.e6, _parent, false));
    }

    /* ************************************ */

    @Override
    public void bindItem(RecyclerView.ViewHolder _holder, Object _opt, int position) {
        RowItem option = (RowItem) _opt;

        // While model is null nothing is bound, and a recycled holder keeps what it showed last.
        if (null != model) {
            if (RowStyle.ENDS != option.style) {
                TextHolder holder;
                holder = (TextHolder) _holder;
                holder.itemView.setOnClickListener(new GroupClickAction(this, position, option));
                holder.titleView.setText(option.name);
                // Arrow visibility and color are set in both branches because holders are reused
                // across positions.
                if (model.position != position) {
                    holder.arrowView.setVisibility(View.GONE);
                    holder.titleView.setTextColor(picker.normalTextColor);
                } else {
                    holder.arrowView.setVisibility(View.VISIBLE);
                    holder.titleView.setTextColor(picker.selectedTextColor);
                }
                return;
            }
            CheckableHolder holder;
            holder = (CheckableHolder) _holder;
            holder.titleView.setText(option.name);
            // The old listener is detached first so that the setChecked calls below do not reach a
            // CheckChangeListener from an earlier binding, which could select a row or force a
            // re-check.
            holder.checkBox.setOnCheckedChangeListener(null);
            // A positive value is used as a drawable resource id; zero or a negative value hides
            // the icon.
            holder.iconView.setVisibility(option.value > 0 ? View.VISIBLE : View.GONE);
            if (option.value > 0) {
                holder.iconView.setImageResource(option.value);
            }
            holder.itemView.setOnClickListener(new ItemClickAction(this, position, option));
            if (model.position != position) {
                holder.checkBox.setChecked(false);
                holder.titleView.setTextColor(picker.normalTextColor);
            } else {
                holder.checkBox.setChecked(true);
                holder.titleView.setTextColor(picker.selectedTextColor);
            }
            // The listener is attached last, so only changes made after binding reach it.
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position, option));
        }
    }

    /* ********************************* */

    public static final class CheckableHolder extends RecyclerView.ViewHolder {
        public CompoundButton checkBox;
        public TextView titleView;
        public ImageView iconView;

        public CheckableHolder(View view) {
            super(view);

            this.titleView = (TextView) view.findViewById(R.id.i5);
            this.iconView = (ImageView) view.findViewById(R.id.i3);
            this.checkBox = (CompoundButton) view.findViewById(R.id.i4);
        }
    }

    /**
     * Holder for the text layout, where arrowView is shown only on the selected row.
     */
    public static final class TextHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView arrowView;

        public TextHolder(View view) {
            super(view);

            this.titleView = (TextView) view.findViewById(R.id.i5);
            this.arrowView = (ImageView) view.findViewById(R.id.i4);
        }
    }

}
