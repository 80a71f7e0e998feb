/*
 * A TabPagerAdapter that adds no behaviour, only passing the fragment manager to its superclass.
 */
package app.trade.view;

import android.support.v4.app.FragmentManager;
import app.ui.pager.TabPagerAdapter;

public class ItemView extends TabPagerAdapter {

    public ItemView(FragmentManager manager) {
        super(manager);
    }
}
