/*
 * Draws a tab-shaped outline with rounded shoulders and, while progress is above zero, a gradient
 * shadow strip inside each side edge. onBoundsChange rebuilds edgePath from the bounds, cornerSize
 * and shadowWidth, then rescales both gradients through updateGradientScale. draw paints the
 * strips first and the path over them. The host must be a TabStripView, whose colorizer supplies
 * the dimensions.
 */
package app.ui.tooltip.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.ui.widgets.TabStripView;

import jp.lightfx.fx.R;

public class EdgeShadowDrawable extends Drawable {
    public int cornerSize;
    public LinearGradient leftGradient;
    public LinearGradient rightGradient;
    public float progress;
    public int shadowWidth;
    public HostContext host;
    public Path edgePath = new Path();
    public Paint fillPaint = new Paint();
    public Paint shadowPaint = new Paint();
    public Paint strokePaint = new Paint();
    public RectF bounds = new RectF();
    public Matrix matrix = new Matrix();

    public EdgeShadowDrawable(HostContext context) {
        this.host = context;
        // Any other HostContext fails this cast with ClassCastException.
        TabStripView.TabColorizer colorizer = ((TabStripView) host).colorizer;
        float[] progress = { 0.2F, 0.4F, 0.6F, 0.8F, 1.0F };
        int[] gradientColors = { 0, 67108864, 234881024, 469762048, 587202560 };
        // Both gradients span one unit along x, the right one toward negative x, and reach pixel
        // size only through their local matrix.
        leftGradient  = new LinearGradient(0F, 0.0F, 1.0F, 0.0F, gradientColors, progress, Shader.TileMode.CLAMP);
        rightGradient = new LinearGradient(0F, 0.0F, -1.0F, 0.0F, gradientColors, progress, Shader.TileMode.CLAMP);
        cornerSize = colorizer.owner.getResources().getDimensionPixelSize(R.dimen.bt);
        shadowWidth = colorizer.owner.getResources().getDimensionPixelSize(R.dimen.bs);
        shadowPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(false);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(-1);
        strokePaint.setStrokeWidth(2F);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.progress > 0.0F) {
            RectF bounds = this.bounds;
            float left = bounds.left;
            float right = bounds.right;
            float top = bounds.top;
            float bottom = bounds.bottom;
            fillPaint.setShader(leftGradient);
            // Strips start 10 px below the top and are shadowWidth wide at each outer edge.
            canvas.drawRect(left, top + 10F, left + shadowWidth, bottom, fillPaint);
            fillPaint.setShader(rightGradient);
            canvas.drawRect(right - shadowWidth, top + 10F, right, bottom, fillPaint);
        }
        canvas.drawPath(this.edgePath, this.shadowPaint);
        canvas.drawPath(this.edgePath, this.strokePaint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
        if (!this.bounds.isEmpty()) {
            this.edgePath.reset();
            int cornerWidth = cornerSize;
            // With shadowWidth 10 and cornerSize 4 on bounds 0..100, left becomes 6 and right 94,
            // and the flat top runs from 14 to 86.
            float shadowOffset = shadowWidth - cornerWidth;

            float left = this.bounds.left + shadowOffset;
            float top = this.bounds.top;
            float right = this.bounds.right - shadowOffset;
            float bottom = this.bounds.bottom;
            float kappa = 0.5F;
            // Starting and ending one pixel below the bottom carries the stroke past the bottom
            // edge.
            float shadowDelta = bottom + 1.0F;
            this.edgePath.moveTo(left, shadowDelta);
            this.edgePath.lineTo(left, bottom);
            // Control points at half the corner size bend each rCubicTo a quarter turn across a
            // cornerWidth square.
            this.edgePath.rCubicTo(cornerWidth * kappa, 0.0F, cornerWidth, -cornerWidth * kappa, cornerWidth, -cornerWidth);
            this.edgePath.lineTo(left + cornerWidth, top + cornerWidth);
            this.edgePath.rCubicTo(0.0F, -(cornerWidth * kappa), cornerWidth * kappa, -cornerWidth, cornerWidth, -cornerWidth);
            edgePath.lineTo(right - cornerWidth - cornerWidth, top);
            edgePath.rCubicTo(kappa * cornerWidth, 0.0F, cornerWidth, kappa * cornerWidth, cornerWidth, cornerWidth);
            this.edgePath.lineTo(right - cornerWidth, bottom - cornerWidth);
            this.edgePath.rCubicTo(0.0F, cornerWidth * kappa, cornerWidth * kappa, cornerWidth, cornerWidth, cornerWidth);
            this.edgePath.lineTo(right, shadowDelta);
        }
        // A zero progress makes this an infinite or NaN scale, which updateGradientScale ignores
        // by returning early.
        updateGradientScale(shadowWidth / progress);
    }

    public void updateGradientScale(float delta) {
        if (progress <= 0.0F)
            return;

        RectF bounds = this.bounds;
        float left = bounds.left;
        float right = bounds.right;
        Matrix matrix = this.matrix;
        // For shadowWidth 10 and progress 0.5, delta is 20, so each 10 px strip shows only the
        // first half of the ramp, starting at bounds.left.
        matrix.setScale(delta, 1.0F);
        matrix.postTranslate(left, 0.0F);
        leftGradient.setLocalMatrix(matrix);
        // This adds to the earlier translation, placing the right gradient's origin at
        // bounds.right, from where it runs leftward.
        matrix.postTranslate(right - left, 0.0F);
        rightGradient.setLocalMatrix(matrix);
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }
}
