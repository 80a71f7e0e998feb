/*
 * Pages through a list of DualOrderPanel views, using each panel itself as the key object the
 * pager tracks. Panels stay in pages and are attached again on demand.
 */
package app.trade.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.trade.order.panel.DualOrderPanel;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends PagerAdapter {

    public List<DualOrderPanel> pages = new ArrayList<>(8);

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        LinearLayout v = (DualOrderPanel) pages.get(position);
        // A view can have only one parent, so an attached panel is removed before it is added
        // again.
        if (v.getParent() != null) parent.removeView(v);
        parent.addView(v, 0);
        return v;
    }

    @Override
    public boolean isViewFromObject(View p1, Object p2) {
        return p1 == p2;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        parent.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int idx = pages.indexOf(object);
        // Absent objects map to -2, PagerAdapter.POSITION_NONE, so the pager destroys them; a raw
        // -1 would read as POSITION_UNCHANGED.
        return idx == -1 ? -2 : idx;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public DualOrderPanel getPage(int i) {
        return pages.get(i);
    }
}
