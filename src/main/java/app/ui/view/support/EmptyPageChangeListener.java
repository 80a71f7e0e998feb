package app.ui.view.support;

import c.b.g.j.o;

/**
 * A page change listener that ignores all events.
 */
public class EmptyPageChangeListener implements o.i_2 {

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
