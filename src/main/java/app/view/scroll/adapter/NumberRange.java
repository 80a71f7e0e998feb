package app.view.scroll.adapter;

import android.content.Context;

/**
 * Wheel items for the whole numbers min to max, both included: 1 to 12 gives 12 items, the first
 * shown as "1".
 */
public class NumberRange {

    public final Context context;

    public int min;

    public int max;

    public NumberRange(Context context, int min, int max) {
        this.context = context;
        this.min = min;
        this.max = max;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    /**
     * Null for an index outside the range.
     */
    public CharSequence getItemText(int index) {
        return index < 0 || index >= getItemsCount() ? null : String.valueOf(min + index);
    }
}
