package app.bulletin.ui;

import java.util.List;

import app.bulletin.CompanyNewsModel;
import app.bulletin.heatmap.StrengthDetailFragment;
import app.cache.company.model.NewsItem;
import app.util.core.ListUtils;
import m.a.a.b.b;

public class BulletinPagerAdapter extends c.b.g.a.q {
    /**
     * This is the model's list itself, so the page count follows later changes to it.
     */
    public final List<NewsItem> items;

    public BulletinPagerAdapter(c.b.g.a.j_2 fm, CompanyNewsModel model) {
        super(fm);
        this.items = model.items;
    }

    /**
     * Builds a new StrengthDetailFragment on every call, holding the news item at pos.
     */
    @Override
    public c.b.g.a.e_2 s(int pos) {
        int builderId = StrengthDetailFragment.BUILDER_ID;
        b binder = new StrengthDetailFragment.ArgsBuilder();
        StrengthDetailFragment f = new StrengthDetailFragment();
        f.L0(binder.a);

        f.strengthData = ListUtils.getOrNull(items, pos);
        return f;
    }

    /**
     * Page count is the current size of the shared list.
     */
    @Override
    public int e() {
        return items.size();
    }

}
