/*
 * Draws the theme's list divider drawable below each child and reserves matching space under every
 * item. The constructor resolves android.R.attr.listDivider from the context's theme.
 * getItemOffsets adds the drawable's intrinsic height as a bottom offset, and onDraw paints the
 * drawable into that gap. A null divider turns off both the drawing and the offset.
 */
package app.recycler.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public boolean drawFirstDivider = true;

    public int[] attributes;

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(canvas, parent, state);
            return;
        }

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int dividerHeight = divider.getIntrinsicHeight();
        int width = parent.getWidth();
        int right = width - parent.getPaddingRight();

        // With drawFirstDivider false, index 0 is skipped, so the first visible child gets no line
        // even though getItemOffsets still reserves its gap.
        for (int i = drawFirstDivider ? 0 : 1; i < childCount; i ++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            // The divider fills the gap below the child's bottom margin. For a child bottom of 120
            // px, a margin of 0 and an intrinsic height of 2, it spans 120 to 122.
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public DividerDecoration(Context context) {
        attributes = new int[] { android.R.attr.listDivider };
        TypedArray ta = context.obtainStyledAttributes(attributes);
        try {
            divider = ta.getDrawable(0);
        } finally {
            // Recycling in finally releases the TypedArray even if getDrawable throws.
            ta.recycle();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider != null) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}
