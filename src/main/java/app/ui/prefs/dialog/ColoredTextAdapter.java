/*
 * Binds ColoredText rows into a RecyclerView. Each holder finds a number view and a text view in
 * the inflated row layout. Binding writes the row's resource id, text and color into those views,
 * and setItems replaces the whole list and redraws it.
 */
package app.ui.prefs.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.list.adapter.RowAdapter;
import app.util.core.CopyUtils;
import app.util.core.ListUtils;

import app.util.text.Strings;

import java.util.List;

import jp.lightfx.fx.R;

public class ColoredTextAdapter extends RowAdapter {

    public static final class ColoredTextHolder extends RecyclerView.ViewHolder {
        public final TextView numberView;
        public final TextView textView;

        public ColoredTextHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.r9);
            textView = view.findViewById(R.id.r_);
        }
    }

    public ColoredTextHolder createHolder(ViewGroup parent) {
        return new ColoredTextHolder(Strings.inflate(parent, R.layout.fn, parent, false));
    }

    /**
     * Text is set on every bind, while the number and color are written only when they differ from
     * what the view already holds.
     */
    public void bindItem(ColoredTextHolder holder, ColoredText tile) {
        // the tag caches the resource id shown, so the text is only set again when it changes
        Integer number = (Integer) holder.numberView.getTag();
        if (!CopyUtils.equalsOrBothNull(number, tile.number)) {
            holder.numberView.setTag(tile.number);
            holder.numberView.setText(tile.number);
        }

        int color = tile.color;

        holder.textView.setText(tile.text);
        // Skips setTextColor when the view already has this color, for example a recycled row
        // whose previous item used the same color.
        if (holder.textView.getCurrentTextColor() != color) {
            holder.textView.setTextColor(color);
        }
    }

    /**
     * Copies the section into the inherited items list through ListUtils.setAll, then refreshes
     * every row because no finer change notice is sent.
     */
    public void setItems(List<ColoredText> section) {
        ListUtils.setAll(items, section);
        notifyDataSetChanged();
    }

    /**
     * RowAdapter entry point; the casts assume every item is a ColoredText and every holder came
     * from createHolder.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((ColoredTextHolder) holder, (ColoredText) item);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
