/*
 * Draws an EdgeShadowDrawable background with one line of text centred over it, both read through
 * a host that must be a TabStripView. As fraction grows it lowers the drawable's top, and it
 * switches the text colour at 0.5. updateBounds runs on every size change, so a new fraction takes
 * effect only after the next resize or an explicit updateBounds call.
 */
package app.ui.tooltip.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import app.ui.widgets.TabStripView;

import jp.lightfx.fx.R;

public class LabelView extends View {
    public float fraction;
    public EdgeShadowDrawable arrowDrawable;
    public HostContext host;
    public int textSize;
    public String text;
    public Object tag;

    public LabelView(HostContext context) {
        super(context.getContext());
        this.host = context;
        arrowDrawable = new EdgeShadowDrawable(context);
    }

    public void updateBounds() {
        int height = getHeight();
        int width = getWidth();
        // Height 80 with fraction 0.5 gives a top offset of 5.
        int alpha = (int) (height * fraction * 0.125F);
        arrowDrawable.setBounds(0, alpha, width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    @Override
    public void onDraw(Canvas canvas) {
        arrowDrawable.draw(canvas);

        TabStripView tabStripView = (TabStripView) host;
        Paint paint = tabStripView.textPaint;
        TabStripView.TabColorizer colorizer = tabStripView.colorizer;

        int colorId = fraction <= 0.5F ? R.color.b8 : R.color.b9;
        int color = android.support.v4.content.ContextCompat.getColor(colorizer.owner.getContext(), colorId);

        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int textWidth = (int) Math.ceil(paint.measureText(text));

        int left = (getWidth() - textWidth) / 2;
        // The baseline centres the glyph box between the drawable's top and the view bottom;
        // height 80, bounds top 5, metrics top -20 and bottom 5 give 50.
        int top = (getHeight() - (metrics.top + metrics.bottom) + arrowDrawable.getBounds().top) / 2;
        paint.setColor(color);
        canvas.drawText(text, left, top, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TabStripView tabStripView = (TabStripView) host;
        Paint paint = tabStripView.textPaint;
        TabStripView.TabColorizer colorizer = tabStripView.colorizer;

        DisplayMetrics metrics = host.getResources().getDisplayMetrics();
        int height = colorizer.owner.getResources().getDimensionPixelSize(R.dimen.br);
        int shadow = colorizer.owner.getResources().getDimensionPixelSize(R.dimen.bs);
        int textWidth = (int) Math.ceil(paint.measureText(text));

        // Width is the larger of 21.875% of the screen width and the text plus 0.75 text size per
        // side, then widened by the shadow on both sides. A 1080 px screen, 100 px text, 40 px
        // size and shadow 10 give max(236, 160) + 20 = 256 before resolveSize.
        int width = (int) (metrics.widthPixels * 0.21875F);
        int minWidth = textWidth + (int) (paint.getTextSize() * 0.75F) * 2;
        int measuredWidth = Math.max(width, minWidth) + (shadow + shadow);
        measuredWidth = View.resolveSize(measuredWidth, widthMeasureSpec);
        int measuredHeight = View.resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
    }
}
