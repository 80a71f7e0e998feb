package app.ui.channel.list;

import c.b.g.a.s;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come straight from items. Callers fill that list, and its size is the page count.
 */
public class FragmentListAdapter extends s {
    public List<c.b.g.a.e_2> items = new ArrayList<>();

    public FragmentListAdapter(c.b.g.a.j_2 fm) {
        super(fm);
    }

    @Override
    public c.b.g.a.e_2 s(int i) {
        return items.get(i);
    }

    @Override
    public int e() {
        return items.size();
    }
}
