package app.ui.drawable;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import app.widget.refresh.indicator.BaseIndicator;

import java.util.HashSet;

public class DrawableTargetSet implements DrawableSink {

	/**
	 * A set, so an indicator registered twice is updated once. With no targets, every setter does
	 * nothing.
	 */
	public final HashSet<BaseIndicator> targets = new HashSet<>();


	/**
	 * Applies the drawable to every registered indicator, recording whether it is an
	 * {@link AnimationDrawable}.
	 */
	public void setDrawable(Drawable drawable) {
		for (BaseIndicator target : targets) {
			target.arrowImage.setImageDrawable(drawable);
			// The flag is set per target before applyDrawable is called on that target.
			target.usesAnimationDrawable = (drawable instanceof AnimationDrawable);
			target.applyDrawable(drawable);
		}
	}
	public void setTitle(CharSequence title) {
		// The setters map title to pullLabel, footer to releaseLabel and subtitle to
		// refreshingLabel.
		for (BaseIndicator target : targets)
			target.pullLabel = title;
	}
	public void setFooter(CharSequence footer) {
		for (BaseIndicator target : targets)
			target.releaseLabel = footer;
	}
	public void setSubtitle(CharSequence subtitle) {
		for (BaseIndicator target : targets)
			target.refreshingLabel = subtitle;
	}

}
