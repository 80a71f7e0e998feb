/*
 * Lists a fixed set of eight style rows: six DEFAULT rows and two ENDS rows. Each row's RowStyle
 * ordinal serves as its view type, and createItem uses that type to pick one of two layouts and
 * holder classes. bindRow casts the holder back according to the item's style, then writes the
 * label, a fixed subtitle and a fixed background colour.
 */
package app.ui.channel.list;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import app.list.adapter.RowAdapter;
import app.ui.setting.chart.ChartSettingFragment;

import jp.lightfx.fx.R;

public class RowStyleAdapter extends RowAdapter<RowItem, RecyclerView.ViewHolder> {

    public static final class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View background;
        public TextView subtitleView;

        public DefaultViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.j9);
            background = view.findViewById(R.id.ja);
            subtitleView = (TextView) view.findViewById(R.id.jb);
        }
    }

    public static final class EndsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View background;
        public TextView subtitleView;

        public EndsViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.j9);
            background = view.findViewById(R.id.ja);
            subtitleView = (TextView) view.findViewById(R.id.jb);
        }
    }

    /**
     * Rows are added in display order, with the two ENDS rows last.
     */
    public RowStyleAdapter(ChartSettingFragment fm) {

        items.add(new RowItem(R.string.oi, RowStyle.DEFAULT));
        items.add(new RowItem(R.string.od, RowStyle.DEFAULT));
        items.add(new RowItem(R.string.oj, RowStyle.DEFAULT));
        items.add(new RowItem(R.string.ok, RowStyle.DEFAULT));
        items.add(new RowItem(R.string.of, RowStyle.DEFAULT));
        items.add(new RowItem(R.string.og, RowStyle.DEFAULT));
        items.add(new RowItem(R.string.oh, RowStyle.ENDS));
        items.add(new RowItem(R.string.oe, RowStyle.ENDS));
    }

    public void bindRow(RecyclerView.ViewHolder holder, RowItem item) {
        View background;
        int background_align;
        // This branch must agree with createItem: an ENDS item expects an EndsViewHolder and any
        // other style a DefaultViewHolder, or the cast throws ClassCastException.
        if (RowStyle.ENDS == item.style) {
            EndsViewHolder temp_holder = (EndsViewHolder) holder;
            temp_holder.subtitleView.setText("#ffff00");
            temp_holder.titleView.setText(item.labelRes);
            background = temp_holder.background;
            background_align = Color.RED;
        } else {
            DefaultViewHolder temp_holder = (DefaultViewHolder) holder;
            temp_holder.subtitleView.setText("#ff0000");
            temp_holder.titleView.setText(item.labelRes);
            background = temp_holder.background;
            background_align = Color.GREEN;
        }

        // The colour is applied after the branch, so both holder kinds share one call.
        background.setBackgroundColor(background_align);
    }

    @Override
    public int getItemViewType(int i) {
        // Using the style ordinal as the view type gives each style its own recycle pool, so an
        // ENDS row is never bound to a default holder.
        final RowItem e = getItem(i);
        return e.style.ordinal();
    }

    public void reset() {

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, RowItem item, int position) {
        bindRow(holder, item);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int h) {
        RecyclerView.ViewHolder holder;
        // view type 2 is the ordinal of RowStyle.ENDS
        if (2 == h) {
            holder = new RowStyleAdapter.EndsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f5, parent, false));
        } else {
            holder = new RowStyleAdapter.DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f4, parent, false));
        }

        return holder;
    }
}
