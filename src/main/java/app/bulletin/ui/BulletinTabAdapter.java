/*
 * Tab adapter that builds one page fragment per visible bulletin entry in the page model's
 * ratingState.fee. getOrCreateFragment maps a BulletinType to its fragment class, stores the type
 * in the fragment's arguments under "_TYPE" and adds it to the pager. typeAt and indexOfType read
 * that argument back to map positions to types. The base class's fragments list is the shared
 * state that getItemPosition, typeAt and indexOfType search.
 */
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
import app.bulletin.heatmap.ListPageFragment;
import app.bulletin.heatmap.ViewBoundIndicatorFragment;
import app.bulletin.task.BaseFragment;
import app.mobile.settings.BulletinSettings.BulletinEntry;
import app.ui.pager.SafeViewPager;
import app.ui.pager.TabPagerAdapter;
import app.util.core.CopyUtils;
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
        // Only entries passing isVisible get tabs, in the order filterEntries returns them.
        ArrayList<BulletinEntry> items = (ArrayList<BulletinEntry>) (ArrayList) model.ratingState.fee.filterEntries(BulletinEntry::isVisible);
        for (BulletinEntry v : items) {
            BulletinType type = v.getType();
            // Passing true skips the FragmentManager lookup, so each visible entry gets a newly
            // built fragment.
            getOrCreateFragment(type, true);
        }
    }

    public BulletinType typeAt(int pos) {
        Bundle bundle = fragments.get(pos).getArguments();
        return bundle != null?(BulletinType)bundle.get("_TYPE"):null;
    }

    /**
     * With lookup false, a fragment already registered under the type's display name is returned
     * without being added again. Otherwise, or when none is found, a new one is built and added.
     */
    public final BaseFragment getOrCreateFragment(BulletinType bulletinType, boolean lookup) {
        String tag = bulletinType.getDisplayName();
        if (!lookup) {
            android.support.v4.app.FragmentManager fm = this.fragmentManager;
            if (fm != null) {
                BaseFragment es = (BaseFragment)fm.findFragmentByTag(tag);
                if (es != null) return es;
            }
        }

        BaseFragment fragment;
        // Dispatches on the ordinal, so reordering the BulletinType constants changes which
        // fragment each type gets. Ordinals 0 to 5 are handled, and any other ordinal throws
        // CheckException.
        switch (bulletinType.ordinal()) {
            case 0: {
                FragmentBuilder builder = new BulletinListFragment.Module();
                fragment = new BulletinListFragment();
                fragment.setArguments(builder.args());
                break;
            }
            case 1: {
                int builderId = ViewBoundIndicatorFragment.ZERO_INDEX2;
                FragmentBuilder builder = new ViewBoundIndicatorFragment.ViewBoundFactory();
                fragment = new ViewBoundIndicatorFragment();
                fragment.setArguments(builder.args());
                break;
            }
            case 5: {
                int builderId = ListPageFragment.DEFAULT_STATE;
                FragmentBuilder builder = new ListPageFragment.Builder();
                fragment = new ListPageFragment();
                fragment.setArguments(builder.args());
                break;
            }
            case 2: {
                int builderId = BoundStrengthPageFragment.DEFAULT_STATE;
                FragmentBuilder builder = new BoundStrengthPageFragment.Builder();
                fragment = new BoundStrengthPageFragment();
                fragment.setArguments(builder.args());
                break;
            }
            case 3: {
                FragmentBuilder builder = new HeatmapViewFragment.Creator();
                fragment = new HeatmapViewFragment();
                fragment.setArguments(builder.args());
                break;
            }
            case 4: {
                FragmentBuilder builder = new SentimentOptionsFragment.OptionsModule();
                fragment = new SentimentOptionsFragment();
                fragment.setArguments(builder.args());
                break;
            }
            default:
                throw new CheckException("invalid bulletin type: " + bulletinType);
        }

        // The type is added after setArguments above, and typeAt later reads "_TYPE" back from
        // these same arguments.
        Bundle args = fragment.getArguments();
        args.putSerializable("_TYPE", bulletinType);
        fragment.setArguments(args);
        // Every tab fragment shares the root page's view.
        fragment.view = rootFragment.view;
        addFragment(fragmentManager2, fragment, lookup);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning -2, ViewPager's POSITION_NONE, makes the pager drop the page.
        int index = fragments.indexOf(object);
        // -2 when the fragment is no longer held by this adapter
        return index == -1?-2:index;
    }

    /**
     * Linear scan using typeAt; a null type matches a tab that has no stored type.
     */
    public int indexOfType(BulletinType type) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            BulletinType item = typeAt(i);
            if (CopyUtils.equalsOrBothNull(type, item)) {
                return i;
            }
        }

        // When no tab matches, the first tab is returned rather than a signal of absence.
        return 0;
    }
}
