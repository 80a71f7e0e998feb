/*
 * Pager adapter that shows one StrengthDetailFragment per news item of a CompanyNewsModel.
 */
package app.bulletin.ui;

import java.util.List;

import app.bulletin.CompanyNewsModel;
import app.bulletin.heatmap.StrengthDetailFragment;
import app.cache.company.model.NewsItem;
import app.util.core.ListUtils;
import org.androidannotations.api.builder.FragmentBuilder;

public class BulletinPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public final List<NewsItem> items;

    public BulletinPagerAdapter(android.support.v4.app.FragmentManager fm, CompanyNewsModel model) {
        super(fm);
        // Holds the model's list itself, so getCount follows any later changes to that list.
        this.items = model.items;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int pos) {
        int builderId = StrengthDetailFragment.DEFAULT_FLAG;
        FragmentBuilder binder = new StrengthDetailFragment.ViewBinder();
        StrengthDetailFragment f = new StrengthDetailFragment();
        f.setArguments(binder.args());

        // The page's item is set on the new fragment after its arguments; ListUtils.getOrNull
        // picks the item at pos.
        f.strengthData = ListUtils.getOrNull(items, pos);
        return f;
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
