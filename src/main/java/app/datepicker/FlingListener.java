/*
 * Turns a fling gesture into a repeating FlingTask on the picker's executor, driven by the
 * vertical velocity only.
 */
package app.datepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.view.scroll.task.FlingTask;

import java.util.concurrent.TimeUnit;

public class FlingListener extends GestureDetector.SimpleOnGestureListener{

	public final ScrollableView picker;

	public FlingListener(final ScrollableView picker) {
		super();
		this.picker = picker;
	}


	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		// Cancelling first makes a new fling replace the running task rather than run beside it;
		// the new one starts at once and repeats every 5 ms.
		this.picker.cancelFuture();
		this.picker.scheduledFuture = this.picker.executor.scheduleWithFixedDelay(new FlingTask(this.picker, velocityY), 0L, 5L, TimeUnit.MILLISECONDS);
		return true;
	}
}
