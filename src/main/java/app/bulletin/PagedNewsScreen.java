/*
 * Shows the items of a CompanyNewsModel in a ViewPager with a "position/count" counter, and marks
 * each shown item as read. setupViews builds the adapter, shows the model's selected page and
 * listens for page changes. Both the initial page and every later page change pass through
 * selectPage.
 */
package app.bulletin;

import android.widget.Button;
import android.widget.TextView;

import app.analytics.AnalyticsReporter;
import app.bulletin.ui.BulletinPagerAdapter;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.EmptyPageChangeListener;
import app.util.core.ListUtils;
import jp.lightfx.fx.R;

public class PagedNewsScreen extends ActionController {

    public TextView titleView;
    public TextView counterView;
    public Button nextButton;
    public android.support.v4.view.ViewPager viewPager;
    public BulletinPagerAdapter pagerAdapter;

    public void selectPage(int index, boolean updatePager, boolean smoothScroll) {
        CompanyNewsModel model = (CompanyNewsModel)getModel();
        int count = this.pagerAdapter.getCount();
        // Out-of-range indexes are ignored, as is any index while the adapter is empty. For
        // example, with 5 pages, index 5 returns here.
        if (index < 0 || index >= count) {
            return;
        }
        // The item is marked read only when receipts exist and items is non-empty; otherwise the
        // case is logged through AnalyticsReporter under this view's name.
        if (model.newsFeed != null && !ListUtils.isEmpty(model.items)) {
        	model.newsFeed.markRead(model.items.get(index));
        } else {
        	AnalyticsReporter.logException(this.view.getName(), "onPage()", null);
        }
        // The counter is one-based: index 2 of 5 pages shows "3/5".
        this.counterView.setText((index + 1) + "/" + count);
        // Page-change callbacks pass false: the pager already shows the page, so only the counter
        // and the read mark change, and selectedIndex is not written.
        if(!updatePager) {
            return;
        }
        model.selectedIndex = index;
        android.support.v4.view.ViewPager pager = this.viewPager;
        pager.setCurrentItem(index, smoothScroll);
    }

    @Override
    public void setupViews() {
        CompanyNewsModel model = (CompanyNewsModel)getModel();
        titleView.setText(R.string.eo);
        pagerAdapter = new BulletinPagerAdapter(getChildFragmentManager(), model);
        viewPager.setAdapter(pagerAdapter);
        // The saved page is shown before the listener is added, so the listener does not report
        // this initial selection.
        selectPage(model.selectedIndex, true, false);
        viewPager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
            	PagedNewsScreen.this.selectPage(pos, false, false);
            }
        });
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... args) {
        // The event is ignored; only isRefreshable is called, and its result is discarded.
        isRefreshable();
    }
}
