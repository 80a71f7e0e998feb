/*
 * Small view helpers that mostly skip redundant updates: most setters store a data tag on the view
 * and write text, images or a background only when that tag differs, others compare visibility or
 * enablement first, and the varargs forms apply one setter to each view. Nested listeners cover
 * touch handling: forwarding touches, consuming them, repeating a click while a button is held
 * through a Handler that reposts a Runnable, and dropping clicks that come too soon after the last
 * one.
 */
package app.ui.view.support;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.model2.PairVisitor;
import app.chart.model2.Supplier;
import app.chart.model2.ValueVisitor;
import app.util.core.CopyUtils;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public final class ViewUtils {

	public static final BigDecimal DEFAULT_AMOUNT = new BigDecimal(
			R.string.bo);

	/**
	 * Touch listener that consumes every event and does nothing else.
	 */
	public final static class NoOpTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return true;
		}
	}

	public static class NoOpFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

		}

	}

	/**
	 * Uses measured size rather than laid-out bounds, so a view not yet measured yields a
	 * zero-size rect; at screen position (10, 50) with size 100×40 the result is (10, 50, 110,
	 * 90).
	 */
	public static Rect getScreenRect(final View view) {
		if (view == null)
			return null;

		final int[] location = new int[2];
		final int w = view.getMeasuredWidth();
		final int h = view.getMeasuredHeight();

		view.getLocationOnScreen(location);

		return new Rect(location[0], location[1], location[0] + w, location[1]
				+ h);
	}

	/**
	 * Null entries in tagged are skipped.
	 */
	public static void clearTags(final Object tag, final View... tagged) {
		for (final View v : tagged)
			if (v != null)
				v.setTag(null);
	}

	/**
	 * Writes only when the view has no tag yet or its tag is not equal to the new one, so a null
	 * current tag always leads to a write; the tag-based setters below share this rule and return
	 * true only when they wrote.
	 */
	public static <T> boolean setTagAndBackground(final View view,
			final T tag, final int backgroundColorInt) {
		final Object currentTag = view.getTag();
		if (currentTag != null && CopyUtils.equalsOrBothNull(currentTag, tag))
			return false;

		view.setTag(tag);
		view.setBackgroundColor(backgroundColorInt);
		return true;
	}

	/**
	 * Returns true only when the view exists and its state actually changed.
	 */
	public static boolean setEnabledIfChanged(final boolean isEnabled,
			final View changedView) {
		if (changedView != null && changedView.isEnabled() != isEnabled) {
			changedView.setEnabled(isEnabled);
			return true;
		}

		return false;
	}

	/**
	 * Each view compares its own tag, so the supplier runs once for every view that changes and
	 * not at all for views already holding this tag.
	 */
	public static <T> void setAllTextsIfChanged(final T dataTagObject,
			final Supplier<String> textSource, final TextView... toChange) {
		for (int i = 0; i < toChange.length; i++)
			setTextIfChanged(toChange[i], dataTagObject, textSource);
	}

	public static void setTextColorIfChanged(final TextView target,
			final int textColor) {
		if (target.getCurrentTextColor() != textColor)
			target.setTextColor(textColor);
	}

	public static <T> boolean setTextResourceIfChanged(final TextView target,
			final T dataTagObject, final int resourceId) {
		final Object currentTag = target.getTag();
		if (currentTag != null && CopyUtils.equalsOrBothNull(currentTag, dataTagObject))
			return false;

		target.setTag(dataTagObject);
		target.setText(resourceId);
		return true;
	}

	/**
	 * The found view must be a TextView; it is returned even when null, and resource ids of zero
	 * or below leave its text unchanged.
	 */
	public static View findAndSetTextResource(final View parent, final int viewId, final int textResourceId) {
		final TextView target = (TextView)parent.findViewById(viewId);
		setTextResource(target, textResourceId);
		return target;
	}

	public static void setTextResource(final TextView target, final int textResourceId) {
		if(target != null && textResourceId > 0) target.setText(textResourceId);
	}

	public static void setTextSafe(final TextView target, final String text) {
		if(target != null && text != null) target.setText(text);
	}

	public static <T> boolean setImageBitmapIfChanged(final ImageView target,
			final T dataTagObject, final Bitmap bitmap) {
		final Object currentTag = target.getTag();
		if (currentTag != null && CopyUtils.equalsOrBothNull(currentTag, dataTagObject))
			return false;

		target.setTag(dataTagObject);
		target.setImageBitmap(bitmap);
		return true;
	}

	/**
	 * resourceSource is read only when the tag differs, so the resource id is not computed for a
	 * view already showing this data.
	 */
	public static <T> boolean setImageResourceIfChanged(
			final ImageView target, final T dataTagObject,
			final Supplier<Integer> resourceSource) {
		final Object currentTag = target.getTag();
		if (currentTag != null && CopyUtils.equalsOrBothNull(currentTag, dataTagObject))
			return false;

		target.setTag(dataTagObject);
		target.setImageResource(resourceSource.get());
		return true;
	}

	public static <T> void setAllImageResources(final T dataTagObject,
			final Supplier<Integer> resourceIdSource,
			final ImageView... toChange) {
		for (int i = 0; i < toChange.length; i++)
			setImageResourceIfChanged(toChange[i], dataTagObject,
					resourceIdSource);
	}

	public static <T> boolean setSpannedTextIfChanged(final TextView target, final T dataTagObject, final Supplier<Spanned> spannedSource) {
		final Object currentTag = target.getTag();
		if(currentTag != null && CopyUtils.equalsOrBothNull(currentTag, dataTagObject)) return false;

		target.setTag(dataTagObject);
		target.setText(spannedSource.get());
		return true;
	}

	public static <T> boolean setTextIfChanged(final TextView target,
			final T dataTagObject, final Supplier<String> textSource) {
		final Object currentTag = target.getTag();
		if (currentTag != null && CopyUtils.equalsOrBothNull(currentTag, dataTagObject))
			return false;

		target.setTag(dataTagObject);
		target.setText(textSource.get());
		return true;
	}

	public static void setVisibilityAll(final int requestedVisibility,
			final View... views) {
		for (final View v : views)
			setVisibilityIfChanged(v, requestedVisibility);
	}

	/**
	 * Null views are skipped; returns true only when the visibility was actually changed.
	 */
	public static boolean setVisibilityIfChanged(final View target,
			final int requestedVisibility) {
		if (target != null && target.getVisibility() != requestedVisibility) {
			target.setVisibility(requestedVisibility);
			return true;
		}
		return false;
	}

	public static void setOnClickListeners(final View.OnClickListener listener, final View... targets) {
		for (final View target : targets) setOnClickListenerSafe(listener, target);
	}

	/**
	 * Passes each touch to touchListener, if one is set, without consuming it.
	 */
	public static class TouchForwarder implements View.OnTouchListener {

		public PairVisitor<View, MotionEvent> touchListener;

		public TouchForwarder(final PairVisitor<View, MotionEvent> touchListener, boolean dummyFlag) {
			this.touchListener = touchListener;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			if(this.touchListener != null) this.touchListener.accept(view, event);
			// let other receivers handle event, as we just forward it for interaction
			return false;
		}
	}

	/**
	 * Calls clickListener once on press and then repeatedly while the pointer stays down and
	 * inside the view's bounds from the press; with initialDelay 400 and repeatInterval 100,
	 * clicks fire at 0, 400, 500, 600 ms and so on until release, cancel or leaving the bounds.
	 */
	public static final class RepeatClickListener implements Runnable,
			View.OnTouchListener {

		public final View view;

		public final long initialDelay;
		public final long repeatInterval;

		public final Handler handler;
		public final View.OnClickListener clickListener;

		/**
		 * bounds holds the view's frame in parent coordinates at press time; pressed tells run
		 * whether the first repeat has been scheduled; activePointerId is -1 when repeating must
		 * stop.
		 */
		public volatile Rect bounds;
		public volatile boolean pressed = false;
		public volatile int activePointerId = -1;

		/**
		 * Creates a new repeatable click listener.
		 * 
		 * @param initialDelay
		 *            The delay (in milliseconds) until the repeating action
		 *            starts.
		 * @param repeatInterval
		 *            The delay (in milliseconds) between each repetition.
		 */
		public RepeatClickListener(final View.OnClickListener clickListener,
				final Handler handler, final View view,
				final long initialDelay, final long repeatInterval) {
			this.view = view;
			this.initialDelay = initialDelay;
			this.repeatInterval = repeatInterval;
			this.handler = handler;
			this.clickListener = clickListener;
		}

		public void run() {
			// The first run after a press uses initialDelay because pressed is still false, and
			// every later run uses repeatInterval.
			final long interval = this.pressed ? this.repeatInterval
					: this.initialDelay;
			this.pressed = true;

			// repeat only while a pointer is still down
			if (this.activePointerId != -1) {
				// Posting the same Runnable again keeps the chain going until removeCallbacks in
				// onTouch breaks it.
				this.clickListener.onClick(this.view);
				this.handler.postDelayed(this, interval);
			}
		}

		public boolean onTouch(final View view, final MotionEvent motionEvent) {
			// Every event is consumed; only the handled actions change the state
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				this.bounds = new Rect(view.getLeft(), view.getTop(),
						view.getRight(), view.getBottom());
				view.setSelected(true);
				this.pressed = false;
				this.activePointerId = motionEvent.getPointerId(0);
				// A zero delay makes the first click run from the handler's queue rather than
				// inside this touch event.
				this.handler.postDelayed(this, 0);
				break;

			case MotionEvent.ACTION_CANCEL: // Cancellation event is
											// acknowledged the same as up (to
											// hide active button and stop
											// repeats).

			case MotionEvent.ACTION_UP:
				// Calling setSelected(false) shows the button as released.
				view.setSelected(false);
				this.pressed = false;
				this.activePointerId = -1;
				this.handler.removeCallbacks(this);
				break;

			case MotionEvent.ACTION_MOVE:
				if (this.bounds != null) {
					// Event coordinates are relative to the view, so adding its left and top puts
					// them in the same parent coordinates as bounds; leaving stops repeats but
					// keeps the view selected until up or cancel.
					final int x = view.getLeft() + (int) motionEvent.getX();
					final int y = view.getTop() + (int) motionEvent.getY();

					// Check whether the position of the event has left the
					// (X, Y)
					// boundaries of the button originally registered when
					// action down
					// happened. If so, cancel the callback.
					if (!this.bounds.contains(x, y)) {
						this.activePointerId = -1;
						this.handler.removeCallbacks(this);
					}
				}

				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// Nothing to react on.

				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When the tracked pointer lifts, tracking moves to the pointer at index 1, or to
				// index 0 if the lifted one was not at index 0; the case then falls through to the
				// empty default.
				final int activePointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

				if (motionEvent.getPointerId(activePointerIndex) == this.activePointerId)
					this.activePointerId = motionEvent
							.getPointerId(activePointerIndex == 0 ? 1 : 0);
			default:
			}

			return true;
		}
	}

	/**
	 * Null targets are ignored, as in setOnTouchListenerSafe and the varargs forms built on these
	 * two.
	 */
	public static void setOnClickListenerSafe(final View.OnClickListener listener,
			final View target) {
		if (target == null)
			return;
		target.setOnClickListener(listener);
	}

	public static void setOnTouchListenerSafe(final View.OnTouchListener listener,
			final View target) {
		if (target == null)
			return;
		target.setOnTouchListener(listener);
	}

	public static void setOnTouchListeners(final View.OnTouchListener listener, final View... targets) {
		for (final View target : targets) setOnTouchListenerSafe(listener, target);
	}

	/**
	 * Drops clicks arriving within minIntervalMs of the last dispatched one, 600 by default;
	 * lastClickTime starts at 0, so the first click normally passes, and with 600, clicks at 1000,
	 * 1500 and 1700 dispatch at 1000 and 1700 only.
	 */
	public static class DebouncedClickListener implements View.OnClickListener {

		public ValueVisitor<View> clickAction;

		public DebouncedClickListener(final long requiredDelayMs, final ValueVisitor<View> clickAction) {
			this.minIntervalMs = requiredDelayMs;
			this.clickAction = clickAction;
		}

		/**
		 * Leaves clickAction null, so clicks do nothing unless dispatchClick is overridden or the
		 * field is set.
		 */
		public DebouncedClickListener(final long requiredDelayMs) {
			this.minIntervalMs = requiredDelayMs;
		}

		public DebouncedClickListener() {
			this(600L);
		}

		public long minIntervalMs;
		public long lastClickTime = 0;

		@Override
		public final void onClick(final View view) {
			final long clickTime = System.currentTimeMillis();
			if(Math.abs(clickTime - this.lastClickTime) > this.minIntervalMs) {
				lastClickTime = clickTime;
				dispatchClick(view);
			}
		}

		/**
		 * Reads the field once into a local, so the null check and the call use the same value
		 * even if the field changes in between.
		 */
		public void dispatchClick(final View view) {
			final ValueVisitor<View> clickAction = this.clickAction;
			if(clickAction != null) clickAction.accept(view);
		}
	}
}
