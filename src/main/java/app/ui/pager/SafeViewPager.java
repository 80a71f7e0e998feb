/*
 * ViewPager that catches IllegalArgumentException thrown from its touch handling and records each
 * one as a failure metric tagged with the view's resource name. It can also size its own height
 * from its first child. The three touch overrides share one logger and one naming helper, and
 * onMeasure hands the height decision to measureChildHeight.
 */
package app.ui.pager;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.view.ViewPager;

import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;

public class SafeViewPager extends ViewPager {

	/** When set, the pager's height follows the measured height of its first child. */
	public boolean matchChildHeight;

	/**
	 * Shared by all three touch handlers; each caught exception adds a count of 1 under the
	 * ViewPagerEx recorder.
	 */
	public MetricsRecorder logger = MetricsRegistry.getOrCreate("ViewPagerEx");

	public SafeViewPager(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
	/**
	 * Falls back to the numeric id when the id has no resource entry, so an unnamed pager is still
	 * identifiable in the metric tag.
	 */
	public String getResourceName() {
		int resourceId = getId();
		try {
			return getResources().getResourceEntryName(resourceId);
		} catch (Resources.NotFoundException ignore) {
			return String.valueOf(resourceId);
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			return super.dispatchTouchEvent(event);
		} catch (IllegalArgumentException exception) {
			logger.record(MetricEvent.FAILURE, "dispatch(" + getResourceName() + ")", 1L);
			// Reports the event as handled, so the failed gesture is not passed on elsewhere.
			return true;
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException exception) {
			logger.record(MetricEvent.FAILURE, "intercept(" + getResourceName() + ")", 1L);
			return false;
		}
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		if (!matchChildHeight)
			return;
		// The child is measured again with the pager's own specs so that its measured height is
		// current before it is read.
		View child = getChildAt(0);
		if (child != null)
			child.measure(widthSpec, heightSpec);
		setMeasuredDimension(getMeasuredWidth(), measureChildHeight(heightSpec, child));
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException exception) {
			logger.record(MetricEvent.FAILURE, "touch(" + getResourceName() + ")", 1L);
			return false;
		}
	}

	/**
	 * Example: AT_MOST 500 with a 320-pixel child gives 320, and EXACTLY 500 gives 500 whatever
	 * the child. UNSPECIFIED gives the child's 320, and a missing child gives 0 in every mode
	 * except EXACTLY.
	 */
	public int measureChildHeight(int spec, View child) {
		int childHeight;
		int mode = MeasureSpec.getMode(spec);
		int height = MeasureSpec.getSize(spec);
		if (mode == MeasureSpec.EXACTLY)
			return height;
		childHeight = ((child != null) ? child.getMeasuredHeight() : 0);
		if (mode == MeasureSpec.AT_MOST)
			return Math.min(childHeight, height);
		return childHeight;
	}
}
