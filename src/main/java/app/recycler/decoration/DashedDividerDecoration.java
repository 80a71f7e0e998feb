/*
 * Draws a gray dashed horizontal line under every laid-out child of a RecyclerView, across the
 * padded width. The constructor sets up one shared paint. onDraw builds all the segments into the
 * reusable path field, strokes them in one call, then clears the path.
 */
package app.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DashedDividerDecoration extends RecyclerView.ItemDecoration {

    public final Path path = new Path();
    public final Paint paint = new Paint();

    public DashedDividerDecoration() {
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        // The intervals alternate 7 px on and 7 px off, and the phase of 4 starts the pattern 4 px
        // into the first dash.
        paint.setPathEffect(new DashPathEffect(new float[]{7, 7, 7, 7}, 4));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        // One dashed line under each child, collected into a single path
        for (int i = 0; i < childCount; i ++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            path.moveTo(left, top);
            path.lineTo(right, top);
        }

        try {
            canvas.drawPath(path, paint);
        } finally {
            // The path is a field reused on every frame, so without this reset the segments from
            // earlier draws would pile up and be drawn again.
            path.reset();
        }
    }
}
