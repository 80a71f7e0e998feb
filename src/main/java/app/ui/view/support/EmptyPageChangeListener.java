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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageSelected(int position) {}
}
