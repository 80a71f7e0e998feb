/*
 * Draws a small bitmap marker for a TabLayout and moves it to a given tab. The constructor renders
 * the drawable once into a 20dp square bitmap and records the screen width. moveToTab computes the
 * marker's position from that width and the tab's custom view, and onDraw paints the bitmap there.
 * moveToTab does nothing until tabLayout is assigned.
 */
package app.trading.tabs.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import jp.lightfx.fx.R;

public class IndicatorView extends View {
    public TabLayout tabLayout;
    public final Paint paint;
    public Bitmap indicatorBitmap;
    public int bitmapWidth;
    public int indicatorX;
    public int indicatorY;
    /**
     * This is the default display's width at construction, not this view's width, so positions
     * assume the tabs span the whole screen.
     */
    public int screenWidth;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        createIndicatorBitmap();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        screenWidth = size.x;
    }

    private void createIndicatorBitmap() {
        Drawable drawable = getContext().getDrawable(R.drawable.dy);
        // 20dp converted to pixels, for example 60 px at a density of 3.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        Bitmap   bitmap    = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas   canvas    = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, width);
        drawable.draw(canvas);
        indicatorBitmap = bitmap;
        bitmapWidth = indicatorBitmap.getWidth();
    }


    public void moveToTab(int index) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) return;

        int tabCount = tabLayout.getTabCount();
        if (tabCount == 0) return;

        // index must be a valid tab position, and a tab without a custom view makes the call
        // return without moving the marker.
        View tabView = this.tabLayout.getTabAt(index).getCustomView();
        if (tabView == null) return;

        // tabs share the screen width equally; the bitmap is centred in its tab
        int width = screenWidth / tabCount;
        int top = tabView.getTop();
        indicatorY = getPaddingTop() + top;
        // With a 1080 px screen, 4 tabs and a 60 px bitmap, width is 270, so tab 2 gives x = 540 +
        // 105 = 645.
        indicatorX = index * width + (width - bitmapWidth) / 2;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(indicatorBitmap, indicatorX, indicatorY, paint);
    }

}
