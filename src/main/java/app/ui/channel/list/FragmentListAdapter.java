/*
 * Pages through a list of fragments that callers fill. The pager reads count and items by index,
 * so any change to the list must be followed by a notification to the adapter.
 */
package app.ui.channel.list;

import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
    public List<android.support.v4.app.Fragment> items = new ArrayList<>();

    public FragmentListAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
