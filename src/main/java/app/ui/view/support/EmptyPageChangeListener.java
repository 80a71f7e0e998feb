package app.ui.view.support;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that ignores all events.
 */
public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Subclasses override only the callbacks they need.
	 */
	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void b(int position) {}

	@Override
	public void c(int state) {}
}
