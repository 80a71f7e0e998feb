/*
 * Binds each bulletin row as a text label plus a horizontal bar. The bar's width is proportional
 * to the row's absolute amount and its color shows the sign. Every bound value is kept in a view
 * tag, so rebinding a recycled row only touches views whose value changed. The constructor sizes
 * the bars from the screen metrics, and maxValue must be set before any row binds.
 */
package app.bulletin.ui;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

import app.util.text.Strings;
import app.list.adapter.RowAdapter;
import app.util.core.BigDecimalUtils;

public class BulletinAdapter extends RowAdapter {

    /**
     * Amount that maps to the full barWidth; it must be non-null when rows bind.
     */
    public BigDecimal maxValue;
    public int gapWidth;
    public int barWidth;

    public void bindRow(RowViewHolder holder, BulletinSortKey item) {
        final Resources res = recyclerView.getResources();
        //bind view content
        String label = (String)holder.labelView.getTag();
        if (label == null || !label.equals(item.title)) {
            holder.labelView.setTag(item.title);
            holder.labelView.setText(item.title);
        }

        //bind size
        float w = maxValue.floatValue();
        Integer lastWidth = (Integer)holder.barView.getTag();
        float lhs = barWidth;
        float rhs = item.amount.abs().floatValue();
        // Width scales linearly: barWidth 800, maxValue 50 and amount -5 give 80 px.
        int width = (int)(rhs * lhs / w);
        // at least one pixel for a non-zero amount
        if (width == 0 && !BigDecimalUtils.isZero(item.amount)) width = 1;

        if (lastWidth == null || !lastWidth.equals(width)) {
            holder.barView.setTag(width);
            holder.barView.setLayoutParams(new LinearLayout.LayoutParams(width, gapWidth));
        }

        //bind background
        boolean rising = BigDecimalUtils.isPositive(item.amount);
        Integer lastStamp = (Integer)holder.itemView.getTag();
        Integer color;
        // Zero and negative amounts both take ax; only a positive amount takes av.
        if (rising) {
            color = R.color.av;
        } else {
            color = R.color.ax;
        }

        // The color tag sits on itemView, apart from the width tag on barView and the text tag on
        // labelView, so each cache is checked on its own.
        if (lastStamp == null || !lastStamp.equals(color)) {
            holder.itemView.setTag(color);
            holder.barView.setBackgroundColor(res.getColor(color));
        }
    }

    public BulletinAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        Resources rs = recyclerView.getResources();
        DisplayMetrics dm = rs.getDisplayMetrics();
        float density = dm.density;
        float viewWidth = dm.widthPixels;
        // gapWidth is later used as the bar's height in bindRow.
        gapWidth = (int)(8 * density);//8dp
        // This is 96% of the screen width minus 80dp: 1080 px at density 3 gives 1036.8 - 240,
        // truncated to 796 px.
        barWidth = (int)(viewWidth * 0.96 - 80 * density);
    }

    public RowViewHolder createRow(ViewGroup group) {
        View convertView = Strings.inflate(group, R.layout.cs, group, false);
        return new RowViewHolder(convertView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindRow((RowViewHolder) holder, (BulletinSortKey) item);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup group, int viewType) {
        return createRow(group);
    }

    public static final class RowViewHolder extends RecyclerView.ViewHolder {
        public View barView;
        public TextView labelView;

        public RowViewHolder(View itemView) {
            super(itemView);
            barView = itemView.findViewById(R.id.d4);
            labelView = (TextView) itemView.findViewById(R.id.d3);
        }
    }

}
