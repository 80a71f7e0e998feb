/*
 * Shows an image that turns in proportion to the pull and spins without stopping while refreshing.
 * applyDrawable records the pivot, and setPullProgress rotates the image with spinMatrix about
 * that pivot. showProgress starts the endless spin and showArrow clears it and resets the matrix.
 * Because the base constructor calls showArrow before spinMatrix is assigned, showArrow checks
 * spinMatrix for null.
 */
package app.widget.refresh.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.ui.drawable.Animation2;

import jp.lightfx.fx.R;

public class SpinnerIndicator extends BaseIndicator
{
	public float centerX;

	public float centerY;
	public final boolean useSimpleRotation;
	public final Animation spinAnimation;
	public final Matrix spinMatrix;

	public SpinnerIndicator(Context context, Animation2.RefreshMode mode, Animation2.Orientation scrollDirection, TypedArray attrs)
	{
		super(context, mode, scrollDirection, attrs);

		// Attribute index 15 selects the rotation formula and defaults to the simple one.
		useSimpleRotation = attrs.getBoolean(15, true);

		// Matrix scale type is needed for setImageMatrix to take effect.
		arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
		this.spinMatrix = new Matrix();
		arrowImage.setImageMatrix(spinMatrix);

		// Load the spinning animation
		spinAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Two full turns every 1200 ms, restarting from 0 without end until cleared.
		spinAnimation.setInterpolator(BaseIndicator.LINEAR_INTERPOLATOR);
		spinAnimation.setDuration(1200);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public int getDefaultDrawableId()
	{
		return R.mipmap.dv;
	}

	@Override
	public void applyDrawable(Drawable imageDrawable)
	{
		// Set the pivot point for the pull rotation
		if (null != imageDrawable)
		{
			// The pivot is half the intrinsic size, rounded: a 37 px wide drawable gives
			// round(18.5) = 19.
			centerX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			centerY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	public void setPullProgress(float scaleOfLayout)
	{
		final float angle;
		if (useSimpleRotation)
		{
			// Simple mode maps the pull scale linearly: 0.5 gives 45 degrees and 1.0 gives 90.
			angle = scaleOfLayout * 90f;
		}
		else
		{
			// Otherwise the image holds at 0 until half the pull, then turns to 180 at full pull:
			// 0.5 gives 0, 0.75 gives 90, and anything past 1.0 stays at 180.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}

		spinMatrix.setRotate(angle, centerX, centerY);

		arrowImage.setImageMatrix(spinMatrix);

	}

	@Override
	public void onReleaseToRefresh()
	{
		// Do nothing
	}

	@Override
	public void showProgress()
	{
		arrowImage.startAnimation(spinAnimation);
	}

	@Override
	public void startFlip()
	{
		// Do nothing
	}

	@Override
	public void showArrow()
	{
		arrowImage.clearAnimation();
		// spinMatrix is still null when reset calls this from the base constructor.
		if (null != spinMatrix)
		{
			spinMatrix.reset();
			arrowImage.setImageMatrix(spinMatrix);
		}
	}
}
