package app.bulletin.ui;

import android.os.Bundle;

import java.util.ArrayList;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.heatmap.BoundStrengthPageFragment;
import app.bulletin.heatmap.BulletinListFragment;
import app.bulletin.heatmap.HeatmapViewFragment;
import app.bulletin.heatmap.SentimentOptionsFragment;
import app.bulletin.heatmap.ViewBoundCalendarFragment;
import app.bulletin.heatmap.ViewBoundIndicatorFragment;
import app.bulletin.task.BaseFragment;
import app.mobile.settings.BulletinEntry;
import app.ui.pager.SafeViewPager;
import app.ui.pager.TabPagerAdapter;
import app.util.core.ObjectUtils;
import app.util.core.check.CheckException;
import org.androidannotations.api.builder.FragmentBuilder;

public class BulletinTabAdapter extends TabPagerAdapter {

    public android.support.v4.view.ViewPager fragmentManager2;
    public BaseFragment rootFragment;

    public BulletinTabAdapter(android.support.v4.app.FragmentManager fm, SafeViewPager pager, BulletinPage page) {
        super(fm);
        this.fragmentManager2 = pager;
        this.rootFragment = page;

        //create fragments
        BulletinModel model = (BulletinModel) page.getModel();
        // One tab per visible entry, created in entry order, which fixes the tab positions.
        ArrayList<BulletinEntry> items = (ArrayList<BulletinEntry>) (ArrayList) model.ratingState.entries.filter(BulletinEntry::isVisible);
        for (BulletinEntry v : items) {
            BulletinType type = v.getType();
            // With lookup true, the fragment-manager check is skipped and a new fragment is always
            // built.
            getOrCreateFragment(type, true);
        }
    }

    /**
     * Returns null when the fragment has no argument bundle. pos must be within the held
     * fragments.
     */
    public BulletinType typeAt(int pos) {
        Bundle bundle = fragments.get(pos).i_4;
        return bundle != null?(BulletinType)bundle.get("_TYPE"):null;
    }

    /**
     * With lookup false, a fragment already registered under the type's display name is returned
     * as is, with no new _TYPE bundle added.
     */
    public final BaseFragment getOrCreateFragment(BulletinType bulletinType, boolean lookup) {
        String tag = bulletinType.getDisplayName();
        if (!lookup) {
            android.support.v4.app.FragmentManager fm = this.fragmentManager;
            if (fm != null) {
                BaseFragment es = (BaseFragment)fm.b(tag);
                if (es != null) return es;
            }
        }

        BaseFragment fragment;
        // Keyed on the enum ordinal, so reordering BulletinType constants changes which fragment
        // each type gets. Ordinals beyond 5 throw CheckException.
        switch (bulletinType.ordinal()) {
            case 0: {
                int builderId = BulletinListFragment.BUILDER_ID;
                FragmentBuilder builder = new BulletinListFragment.ArgsBuilder();
                fragment = new BulletinListFragment();
                fragment.L0(builder.a);
                break;
            }
            case 1: {
                int builderId = ViewBoundIndicatorFragment.BUILDER_ID;
                FragmentBuilder builder = new ViewBoundIndicatorFragment.ArgsBuilder();
                fragment = new ViewBoundIndicatorFragment();
                fragment.L0(builder.a);
                break;
            }
            case 2: {
                int builderId = ViewBoundCalendarFragment.BUILDER_ID;
                FragmentBuilder builder = new ViewBoundCalendarFragment.ArgsBuilder();
                fragment = new ViewBoundCalendarFragment();
                fragment.L0(builder.a);
                break;
            }
            case 3: {
                int builderId = BoundStrengthPageFragment.BUILDER_ID;
                FragmentBuilder builder = new BoundStrengthPageFragment.ArgsBuilder();
                fragment = new BoundStrengthPageFragment();
                fragment.L0(builder.a);
                break;
            }
            case 4: {
                int builderId = HeatmapViewFragment.BUILDER_ID;
                FragmentBuilder builder = new HeatmapViewFragment.ArgsBuilder();
                fragment = new HeatmapViewFragment();
                fragment.L0(builder.a);
                break;
            }
            case 5: {
                int builderId = SentimentOptionsFragment.BUILDER_ID;
                FragmentBuilder builder = new SentimentOptionsFragment.ArgsBuilder();
                fragment = new SentimentOptionsFragment();
                fragment.L0(builder.a);
                break;
            }
            default:
                throw new CheckException("invalid bulletin type: " + bulletinType);
        }

        Bundle args = new Bundle();
        // typeAt and indexOfType read the type back from this key.
        args.putSerializable("_TYPE", bulletinType);
        fragment.L0(args);
        // Each child fragment shares the page's view.
        fragment.view = rootFragment.view;
        addFragment(fragmentManager2, fragment, lookup);
        return fragment;
    }

    @Override
    public int f(Object object) {
        int index = fragments.indexOf(object);
        // -2 when the fragment is no longer held by this adapter
        return index == -1?-2:index;
    }

    /**
     * Linear scan by type; a null type matches a tab with no bundle. Falls back to 0, the first
     * tab, when nothing matches.
     */
    public int indexOfType(BulletinType type) {
        int count = e();
        for (int i = 0; i < count; i++) {
            BulletinType item = typeAt(i);
            if (ObjectUtils.equalsOrBothNull(type, item)) {
                return i;
            }
        }

        return 0;
    }
}
