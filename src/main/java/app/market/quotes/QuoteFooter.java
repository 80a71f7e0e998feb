/*
 * Pager adapter that only hands its FragmentManager to TabPagerAdapter.
 */
package app.market.quotes;

import app.ui.pager.TabPagerAdapter;

import android.support.v4.app.FragmentManager;

public final class QuoteFooter extends TabPagerAdapter {

	public QuoteFooter(FragmentManager screen) {
		super(screen);
	}
}
