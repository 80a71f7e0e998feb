package app.ui.view.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class PaintUtils {

    /**
     * The style is left at the Paint default, FILL.
     */
    public static final Paint createPaint(final boolean isAntialias, final int color) {
        final Paint p = new Paint();
        p.setAntiAlias(isAntialias);
        p.setColor(color);
        return p;
    }

    /**
     * Create Paint with specified fill style and color.
     * @param isAntialias specifies if the fill should apply antialias.
     * @param style Paint style.
     * @param color Paint color.
     */
    public static final Paint createStyledPaint(final boolean isAntialias, final Paint.Style style, final int color) {
        final Paint p = new Paint();
        p.setStyle(style);
        p.setAntiAlias(isAntialias);
        p.setColor(color);
        return p;
    }

    public static Paint createArgbPaint(final boolean isAntialias, final Paint.Style style, final int a, final int r, final int g, final int b) {
        final Paint p = new Paint();
        p.setStyle(style);
        p.setAntiAlias(isAntialias);
        p.setARGB(a, r, g, b);
        return p;
    }

    /**
     * Draw string with x - centerX of string, y - centerY of string.
     */
    public static final void drawCenteredText(final String text, final float centerX, final float centerY, final Canvas canvas, final Paint paint) {
        final Rect bounds = measureTextBounds(text, paint);
        // The shift halves by whole pixels, so text 41 px wide starts 20 px left of centerX. The
        // baseline goes half the measured height below centerY. The glyphs are centred only when
        // their bounds sit on the baseline, so descenders move the result.
        canvas.drawText(text, centerX - (bounds.width() >> 1), centerY + (bounds.height() >> 1), paint);
    }

    /**
     * Measures the bounds of the whole text with the given paint.
     */
    public static final Rect measureTextBounds(final String text, final Paint p) {
        final Rect bounds = new Rect();
        // The text must not be null. The bounds use the paint's current size and typeface, so set
        // those before measuring.
        p.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

}
