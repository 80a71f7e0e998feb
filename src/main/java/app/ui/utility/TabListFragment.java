/*
 * Shows a tab strip built from the model's tab items and sends a navigation action when the user
 * taps a tab that isn't already showing. syncTabs builds or rebuilds the tabs from TabModel.tabs.
 * The lifecycle onEvent rebinds changed items and selects the tab matching the current screen's
 * owner id. onStarted and onResumed either request the default quote view or set the strip's
 * visibility. The tap handler finds its item through the tag chain that syncTabs sets up: the
 * view's tag is its tab, and the tab's tag is its item.
 */
package app.ui.utility;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.order.QuotePresenter;
import app.event.bus.Event;
import app.event.bus.events.basic.PauseEvent;
import app.event.bus.events.timed.CompletionEvent;
import app.event.bus.events.timed.TimingEvent;
import app.items.ItemList;
import app.items.ItemList.Item;
import app.request.session.ActionController;
import app.session.model.Record;
import app.session.model.Record.RecordIdentity;
import app.state.LifecycleEvent;
import app.state.NavigationTarget;
import app.ui.view.support.ViewUtils;
import app.util.core.CopyUtils;
import jp.lightfx.fx.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabListFragment extends ActionController {
    public static final Logger LOG = LoggerFactory.getLogger(TabListFragment.class);

    public TabLayout tabLayout;
    public ViewUtils.DebouncedClickListener clickListener;
    public LayoutInflater layoutInflater;

    @Override
    public void setupViews() {
        // Taps closer together than 350 ms are dropped by the debounced listener.
        clickListener = new ViewUtils.DebouncedClickListener(350L) {
            @Override
            public void dispatchClick(final View v) {
                // The cast relies on syncTabs having set each custom view's tag to its tab and
                // each tab's tag to its item.
                final TabLayout.Tab tab = (TabLayout.Tab) v.getTag();
                final Item item = (Item) tab.getTag();
                final Record screen = activity.findTabScreen(NavigationTarget.Section.TAB);
                if (null == screen) {
                    return;
                }
                // A tap on the tab whose view id equals the current screen's id does nothing; for
                // example, tapping the tab for view 7 while screen 7 is shown.
                final boolean skip = (null == item || item.getViewId() == screen.getId());
                if (skip) {
                    return;
                }
                // The action is dispatched before the tab is selected, so the strip highlights the
                // new tab only after navigation has been requested.
                dispatchAction(item.getViewId(), null);
                tab.select();
            }
        };
    }

    /**
     * If invalidate is false, existing tabs are kept and the list is built only when the strip is
     * empty. If invalidate is true, every tab is removed and rebuilt from the model.
     */
    public void syncTabs(final boolean invalidate) {
        int c = tabLayout.getTabCount();
        if (!invalidate && 0 != c) {
            return;
        }
        //remove
        if (invalidate && 0 != c) {
            // Removal runs from the last index down, so the remaining indexes stay valid. With 3
            // tabs it removes 2, 1 and then 0.
            for (int i = c - 1; i >= 0; i--) {
                tabLayout.removeTabAt(i);
            }
        }
        //add
        final TabModel model = (TabModel) getModel();
        final ItemList items = model.tabs;
        for (final Item item : items.getEntries()) {
            view.getId();
            item.getViewId();
            final View v = layoutInflater.inflate(R.layout.h2, tabLayout, false);
            bindTab(v, item);
            // The tab's tag holds the item and the view's tag holds the tab; the click handler
            // walks these two links.
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(item);
            v.setTag(tab);
            tab.setCustomView(v);
            tabLayout.addTab(tab);
        }
        //click listeners
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                final View v = tab.getCustomView();
                if (null != v) {
                    v.setOnClickListener(clickListener);
                }
            }
        }
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... extra) { if (!isRefreshable()) return;
        final TabModel model = (TabModel) getModel();
        final ItemList items = model.tabs;

        // On CREATE, tabs are built only if the strip is empty. On other events, tabs are rebuilt
        // when the count differs, for example 4 tabs against 5 items.
        if (LifecycleEvent.CREATE == event) {
            syncTabs(false);
        } else if (tabLayout.getTabCount() != items.getEntries().size()) {
            syncTabs(true);
        }

        final Record screen = activity.findTabScreen(NavigationTarget.Section.TAB);
        // The strip follows the screen a move refreshes the shell for, as on start and resume.
        if (null != screen) ViewUtils.setVisibilityIfChanged(tabLayout, (null == screen.getOwnerId() ? View.GONE : View.VISIBLE));

        int index = 0;
        for (final Item item : items.getEntries()) {
            // Tab i is paired with item i, which holds because the sync above leaves the tab count
            // equal to the item count.
            final TabLayout.Tab tab = tabLayout.getTabAt(index++);

            //item
            if (!CopyUtils.equalsOrBothNull(item, (Item) tab.getTag())) {
                tab.setTag(item);
                bindTab(tab.getCustomView(), item);
            }

            //selected
            final RecordIdentity identity = (null != screen ? screen.getOwnerId() : null);
            // Selects the tab whose item view id equals the screen's owner id; nothing is selected
            // when the owner id is null.
            if (null != identity && CopyUtils.equalsOrBothNull(identity, item.getViewId())) {
                tab.select();
            }
        }
    }

    @Override
    public void onStarted() { if (stopped) return;
        final Record screen = activity.findTabScreen(NavigationTarget.Section.TAB);
        if (null == screen) {
            dispatchAction(QuotePresenter.VIEW_ID, null);
        } else {
            ViewUtils.setVisibilityIfChanged(tabLayout, (null == screen.getOwnerId() ? View.GONE : View.VISIBLE));
        }
    }

    @Override
    public void onResumed() { if (stopped) return;
        final Record screen = activity.findTabScreen(NavigationTarget.Section.TAB);
        if (null == screen) {
            dispatchAction(QuotePresenter.VIEW_ID, null);
        } else {
            ViewUtils.setVisibilityIfChanged(tabLayout, (null == screen.getOwnerId() ? View.GONE : View.VISIBLE));
        }
    }

    public void bindTab(final View v, final Item item) {
        final TextView textView = (TextView) v.findViewById(R.id.x4);
        final ImageView imageView = (ImageView) v.findViewById(R.id.x3);
        // A null item leaves the text and icon untouched.
        if (null != item) {
            textView.setText(item.getTextId());
            imageView.setImageResource(item.getIconId());
        }
    }

    @Override
    public void onEvent(final Event event) { if (!isRefreshable()) return;
        // Timing, completion and pause events each call view.startNow. The checks are independent,
        // so an event matching more than one type triggers it more than once.
        if (event instanceof TimingEvent) {
            view.startNow();
        }
        if (event instanceof CompletionEvent) {
            view.startNow();
        }
        if (event instanceof PauseEvent) {
            view.startNow();
        }
    }
}
