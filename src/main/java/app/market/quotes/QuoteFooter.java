package app.market.quotes;

import app.ui.pager.TabPagerAdapter;

import c.b.g.a.j_2;

/**
 * Adds no behaviour of its own; the screen goes unchanged to TabPagerAdapter.
 */
public final class QuoteFooter extends TabPagerAdapter {

	public QuoteFooter(j_2 screen) {
		super(screen);
	}
}
