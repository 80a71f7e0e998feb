/*
 * Touch handler for a heatmap view that disables the parent BulletinPage's pager while a finger is
 * down and enables it again on release or cancel. If the final point lies within the view's
 * visible area, the view then performs a click. Moves and other actions change nothing.
 */
package app.bulletin.heatmap;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.bulletin.BulletinPage;
import app.bulletin.task.BaseFragment;
import app.chart.model2.PairVisitor;

import java.util.Objects;

public final class TouchHandler implements PairVisitor {
	public final BulletinHeatmapFragment fragment;

	@Override
	public final void accept(/* View */Object thisObject, /* MotionEvent */Object motionEvent) {
		BaseFragment thisFragment = fragment;
		View view = (View) thisObject;
		MotionEvent event = (MotionEvent) motionEvent;
		Objects.requireNonNull(thisFragment);
		// ------------

		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// The parent fragment is cast to BulletinPage, so this handler must only be used
			// inside one.
			BulletinPage page = (BulletinPage) thisFragment.getParentFragment();
			page.setPagerEnabled(false);
		} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			BulletinPage page = (BulletinPage) thisFragment.getParentFragment();
			page.setPagerEnabled(true);

			Rect rect = new Rect();
			view.getLocalVisibleRect(rect);
			// Event coordinates are relative to the view, like the local visible rectangle, and
			// are truncated before the test; for example, a point at (10.8, 4.2) is checked as
			// (10, 4).
			if (rect.contains((int) event.getX(), (int) event.getY())) {
				view.performClick();
			}
		}/* if */
	}

	// -----------------------------------------------------------------------------------------------------------------

	public TouchHandler(BulletinHeatmapFragment fragment) {
		this.fragment = fragment;
	}
}
