/*
 * Header or footer view for pull-to-refresh. It inflates one of two layouts by scroll direction,
 * pins the content container and picks a label set by mode, then styles the labels and chooses the
 * image from a TypedArray. Subclasses supply the default image and the visual hooks; onRefreshing
 * and reset switch the shared title, image and subtitle between the refreshing and idle states.
 * The constructor ends with setArrowDrawable and reset, which call the subclass overrides before
 * the subclass constructor has run. When the image is an AnimationDrawable, the base class starts
 * or stops that drawable and does not call showProgress or showArrow.
 */
package app.widget.refresh.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.drawable.Animation2;
import app.ui.drawable.DrawableSink;

import jp.lightfx.fx.R;

@SuppressLint("ViewConstructor")
public abstract class BaseIndicator extends FrameLayout implements DrawableSink
{
	/**
	 * Interpolator for animations.
	 */
	public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
	/**
	 * Holds references to the title/subtitle labels, progress indicator and flip image.
	 * */
	public FrameLayout container;
	/**
	 * Title and subtitle are null-checked at each use; the progress bar and the image are used
	 * directly.
	 */
	public final TextView titleView;
	public final TextView subTitleView;
	public final ProgressBar progressBar;
	public final ImageView arrowImage;
	/**
	 * Whether the image drawable is an AnimationDrawable
	 * **/
	public boolean usesAnimationDrawable = false;
	public final Animation2.RefreshMode mode;
	public final Animation2.Orientation scrollDirection;
	/**
	 * Set once by the constructor from the mode; reset shows pullLabel and onRefreshing shows
	 * refreshingLabel.
	 */
	public CharSequence pullLabel;
	public CharSequence refreshingLabel;
	public CharSequence releaseLabel;

	public BaseIndicator(Context context, Animation2.RefreshMode mode,
	                     Animation2.Orientation scrollDirection, TypedArray attrs)
	{
		super(context);
		this.mode = mode;
		this.scrollDirection = scrollDirection;
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Orientation ordinal 1 selects layout c8 and any other selects c9; getPullLength uses the
		// same test to choose width or height.
		if (scrollDirection.ordinal() != 1)
		{
			inflater.inflate(R.layout.c9, this);
		}
		else
		{
			inflater.inflate(R.layout.c8, this);
		}

		this.container = findViewById(R.id.bi);
		titleView = container.findViewById(R.id.yj);
		progressBar = container.findViewById(R.id.yh);
		subTitleView = container.findViewById(R.id.yi);
		arrowImage = container.findViewById(R.id.yg);

		FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) container
				.getLayoutParams();
		// Mode ordinal 2 pins the container to the top or left edge and uses the ma to mc strings;
		// every other mode pins it to the bottom or right edge and uses md to mf.
		if (mode.ordinal() != 2)
		{
			containerLp.gravity = scrollDirection == Animation2.Orientation.VERTICAL ? Gravity.BOTTOM
					: Gravity.RIGHT;
			pullLabel = context.getString(R.string.md);
			refreshingLabel = context.getString(R.string.me);
			releaseLabel = context.getString(R.string.mf);
		}
		else
		{
			containerLp.gravity = scrollDirection == Animation2.Orientation.VERTICAL ? Gravity.TOP
					: Gravity.LEFT;
			pullLabel = context.getString(R.string.ma);
			refreshingLabel = context.getString(R.string.mb);
			releaseLabel = context.getString(R.string.mc);
		}

		// Apply any defined attrs
		if (attrs.hasValue(7))
		{
			Drawable background = attrs.getDrawable(7);
			if (null != background)
			{
				setBackground(background);
			}
		}

		// The appearance at index 9 goes to both labels, then index 18 overrides the subtitle
		// only; reversing the order would let the shared style overwrite the subtitle style.
		if (attrs.hasValue(9))
		{
			TypedValue styleID = new TypedValue();
			attrs.getValue(9, styleID);
			int textAppearance = styleID.data;
			if (titleView != null)
			{
				titleView.setTextAppearance(getContext(), textAppearance);
			}
			if (subTitleView != null)
			{
				subTitleView.setTextAppearance(getContext(), textAppearance);
			}
		}
		if (attrs.hasValue(18))
		{
			TypedValue styleID = new TypedValue();
			attrs.getValue(18, styleID);
			int textAppearance = styleID.data;
			if (subTitleView != null)
			{
				subTitleView.setTextAppearance(getContext(), textAppearance);
			}
		}
		// Same precedence for colours: index 10 sets both labels and index 8 then replaces the
		// subtitle colour.
		if (attrs.hasValue(10))
		{
			ColorStateList colors = attrs.getColorStateList(10);
			if (null != colors)
			{
				if (titleView != null)
				{
					titleView.setTextColor(colors);
				}
				if (subTitleView != null)
				{
					subTitleView.setTextColor(colors);
				}
			}
		}
		if (attrs.hasValue(8))
		{
			ColorStateList colors = attrs.getColorStateList(8);
			if (null != colors && subTitleView != null)
			{
				subTitleView.setTextColor(colors);
			}
		}

		// Try and get defined drawable from Attrs
		Drawable imageDrawable = null;
		// Image precedence: the generic index 2 first, then a mode-specific value replaces it (5
		// then 6 for modes other than ordinal 2, 4 then 3 for ordinal 2), then the subclass
		// default if the result is still null.
		if (attrs.hasValue(2))
		{
			imageDrawable = attrs.getDrawable(2);
		}

		// Check Specific Drawable from Attrs, these overrite the generic
		// drawable attr above
		if (mode.ordinal() != 2)
		{
			if (attrs.hasValue(5))
			{
				imageDrawable = attrs.getDrawable(5);
			}
			else if (attrs.hasValue(6))
			{
				imageDrawable = attrs.getDrawable(6);
			}
		}
		else
		{
			if (attrs.hasValue(4))
			{
				imageDrawable = attrs.getDrawable(4);
			}
			else if (attrs.hasValue(3))
			{
				imageDrawable = attrs.getDrawable(3);
			}
		}
		// If we don't have a user defined drawable, load the default
		if (null == imageDrawable)
		{
			// getDefaultDrawableId runs during base construction, so an override must not depend
			// on subclass fields.
			imageDrawable = context.getResources().getDrawable(getDefaultDrawableId());
		}
		setArrowDrawable(imageDrawable);

		reset();
	}

	/**
	 * @return The container's width or height, depending on the scroll direction
	 */
	public final int getPullLength()
	{
		// Reads the container's laid-out size, so it returns 0 before the first layout pass.
		if (scrollDirection.ordinal() != 1)
		{
			return container.getHeight();
		}
		return container.getWidth();
	}

	/**
	 * @return Resource id of the drawable used when the attrs define none
	 */
	public abstract int getDefaultDrawableId();

	public abstract void applyDrawable(Drawable imageDrawable);

	/**
	 * Updates the image for the given pull progress.
	 */
	public abstract void setPullProgress(float scaleOfLayout);

	public abstract void onReleaseToRefresh();

	/**
	 * Switches the view to its refreshing state.
	 */
	public final void onRefreshing()
	{
		if (titleView != null)
		{
			titleView.setText(refreshingLabel);
		}
		// The cast relies on the flag, which setArrowDrawable updates each time it installs a
		// drawable.
		if (usesAnimationDrawable)
		{
			((AnimationDrawable) arrowImage.getDrawable()).start();
		}
		else
		{
			showProgress();
		}
		if (subTitleView != null)
		{
			subTitleView.setVisibility(GONE);
		}
	}

	/**
	 * Shows progress while refreshing
	 */
	public abstract void showProgress();

	public abstract void startFlip();

	/**
	 * Resets the View to the Default Values
	 */
	public final void reset()
	{
		if (titleView != null)
		{
			titleView.setText(pullLabel);
		}
		arrowImage.setVisibility(VISIBLE);
		if (usesAnimationDrawable)
		{
			((AnimationDrawable) arrowImage.getDrawable()).stop();
		}
		else
		{
			showArrow();
		}
		if (subTitleView != null)
		{
			// The subtitle is shown only if it has text, so an empty subtitle takes no space.
			if (TextUtils.isEmpty(subTitleView.getText()))
			{
				subTitleView.setVisibility(GONE);
			}
			else
			{
				subTitleView.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Restores the image to its idle state.
	 */
	public abstract void showArrow();

	/**
	 * Set the Drawable for the image (arrow).
	 */
	public final void setArrowDrawable(Drawable imageDrawable)
	{
		// The image is installed and the flag updated before the subclass hook runs, so
		// onRefreshing and reset see a flag that matches the new drawable.
		arrowImage.setImageDrawable(imageDrawable);
		usesAnimationDrawable = imageDrawable instanceof AnimationDrawable;
		applyDrawable(imageDrawable);
	}
}
