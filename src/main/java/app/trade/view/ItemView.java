package app.trade.view;

import c.b.g.a.j_2;
import app.ui.pager.TabPagerAdapter;

public class ItemView extends TabPagerAdapter {

    /**
     * Only forwards the manager to TabPagerAdapter and adds no behaviour.
     */
    public ItemView(j_2 manager) {
        super(manager);
    }
}
