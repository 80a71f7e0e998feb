/*
 * A pager whose measured height follows the page currently shown, with minHeight as a lower bound.
 * onMeasure lets the superclass measure first. It then remeasures the current PageAdapter page
 * with the same specs and replaces the height with the result of measureChildHeight.
 */
package app.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.pager.SafeViewPager;

public class MinHeightLayout extends SafeViewPager {

    /**
     * Lower bound compared against pixel heights; it defaults to 0, so no clamping happens until
     * it is set, and it is truncated to int when applied.
     */
    public float minHeight;

    public MinHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        matchChildHeight = false;
    }

    @Override
    public int measureChildHeight(int spec, View child) {
        int mode = MeasureSpec.getMode(spec);
        int sz = MeasureSpec.getSize(spec);
        int h = sz;
        if (mode != MeasureSpec.EXACTLY)
            if (mode == MeasureSpec.AT_MOST)
                h = Math.min(child.getMeasuredHeight(), sz);
            else
                h = child.getMeasuredHeight();
        // Example: AT_MOST 400 with a page measuring 250 gives 250; with minHeight 300.5 that is
        // clamped to 300.
        return h < minHeight ? (int) minHeight : h;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The adapter must be a PageAdapter; with no pages, the size from super.onMeasure stays.
        PageAdapter pa = (PageAdapter) getAdapter();
        // Height follows the current page, never below minHeight.
        LinearLayout focused =
                pa.getCount() > 0 ? pa.getPage(getCurrentItem()) : null;
        if (focused != null) {
            focused.measure(widthSpec, heightSpec);
            setMeasuredDimension(getMeasuredWidth(),
                    measureChildHeight(heightSpec, focused));
        }
    }
}
