package app.view.scroll.adapter;

import android.content.Context;

import java.util.Calendar;

/**
 * Wheel items for the years from ten years before the current one to ten years after it.
 */
public class YearRange extends NumberRange {

    public YearRange(Context context) {
        super(context, Calendar.getInstance().get(Calendar.YEAR) - 10, Calendar.getInstance().get(Calendar.YEAR) + 10);
    }
}
