/*
 * Shows an arrow image that turns a half circle when startFlip is called and turns back on
 * release. While refreshing it swaps the arrow for the progress bar. The base constructor calls
 * applyDrawable and showArrow through virtual dispatch before this class's constructor body runs,
 * so those two methods use only fields the base class has already set (mode, scrollDirection,
 * arrowImage) and never the flip animations.
 */
package app.widget.refresh.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.ui.drawable.Animation2;

import jp.lightfx.fx.R;

@SuppressLint("ViewConstructor")
public class ArrowIndicator extends BaseIndicator
{
	/**
	 * Both animations rotate about the image centre for 150 ms with fill-after, so the arrow stays
	 * turned once an animation ends; flipDown runs the same angle in reverse.
	 */
	public final Animation flipUpAnimation, flipDownAnimation;

	@Override
	public void applyDrawable(Drawable imageDrawable)
	{
		// Size the image view to the drawable, centre it and rotate it for the mode
		if (null != imageDrawable)
		{
			final int dHeight = imageDrawable.getIntrinsicHeight();
			final int dWidth = imageDrawable.getIntrinsicWidth();

			final ViewGroup.LayoutParams lp = arrowImage.getLayoutParams();
			// The view becomes a square whose side is the larger intrinsic dimension, so any
			// quarter or half turn stays inside it; a 24x40 drawable gives a 40x40 view.
			lp.height = lp.width = Math.max(dHeight, dWidth);
			arrowImage.requestLayout();
			arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			// Centres the drawable in the square: for 24x40 this shifts it (40-24)/2 = 8 px right
			// and 0 px down.
			matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
			float rotation;
			// Rotation by mode ordinal and direction: ordinal 2 gives 180 vertical or 90
			// horizontal, ordinal 1 gives 0 vertical or 270 horizontal, and any other ordinal
			// gives 0.
			final int modeOrdinal = mode.ordinal();
			if (modeOrdinal == 2)
			{
				rotation = scrollDirection == Animation2.Orientation.HORIZONTAL ? 90 : 180;
			}
			else if (modeOrdinal == 1)
			{
				rotation = scrollDirection == Animation2.Orientation.HORIZONTAL ? 270 : 0;
			}
			else
			{
				rotation = 0;
			}

			// The turn is applied after the translation and pivots on the square's centre, so the
			// drawable stays centred.
			matrix.postRotate(rotation, lp.width / 2f, lp.height / 2f);
			arrowImage.setImageMatrix(matrix);
		}
	}

	/**
	 * Constructor.
	 *
	 * @param context    Context
	 * @param mode       The mode being used
	 * @param attrs      TypedArray
	 */
	public ArrowIndicator(Context context, Animation2.RefreshMode mode,
	                      Animation2.Orientation scrollDirection, TypedArray attrs)
	{
		super(context, mode, scrollDirection, attrs);
		// PULL_FROM_START turns the arrow counter-clockwise (-180) and every other mode turns it
		// clockwise.
		int rotateAngle =
				mode == Animation2.RefreshMode.PULL_FROM_START ? -180 : 180;

		flipUpAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(BaseIndicator.LINEAR_INTERPOLATOR);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(BaseIndicator.LINEAR_INTERPOLATOR);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);
	}

	@Override
	public int getDefaultDrawableId()
	{
		return R.mipmap.du;
	}

	@Override
	public void setPullProgress(float scaleOfLayout)
	{
		// Nothing to do
	}

	@Override
	public void onReleaseToRefresh()
	{
		// flipDown starts at the flipped angle, so it runs only while flipUp is the current
		// animation; otherwise an unflipped arrow would jump to flipped and then turn back.
		if (flipUpAnimation == arrowImage.getAnimation())
		{
			arrowImage.startAnimation(flipDownAnimation);
		}
	}

	@Override
	public void showProgress()
	{
		// Clearing drops the fill-after rotation, so the arrow shows unturned the next time it
		// becomes visible.
		arrowImage.clearAnimation();
		arrowImage.setVisibility(INVISIBLE);
		progressBar.setVisibility(VISIBLE);
	}

	@Override
	public void startFlip()
	{
		arrowImage.startAnimation(flipUpAnimation);
	}

	@Override
	public void showArrow()
	{
		arrowImage.clearAnimation();
		progressBar.setVisibility(GONE);
		arrowImage.setVisibility(VISIBLE);
	}
}
