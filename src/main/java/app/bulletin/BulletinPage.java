/*
 * Hosts a swipeable pager of bulletin pages, one per visible BulletinType, with a tab strip above
 * it that is rebuilt from the BulletinSettings held in the model's ratingState. setupViews must
 * run first: it gives the type dialog its host, inserts the strip at index 1 of container, builds
 * the tabs, creates the adapter, and wires the debounced toggle button and the pager's page and
 * scroll callbacks. onStarted prepares the model, rebuilds tabs and pages when the visible entries
 * changed, and sends LAYOUT. Lifecycle events reach the page fragments through
 * BulletinEventListener, filtered by each type's visible entry.
 */
package app.bulletin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.bulletin.task.BaseFragment;
import app.chart.model2.Predicate;
import app.bulletin.ui.BulletinTabAdapter;
import app.client.model.SymbolSubscription;
import app.guide.GuideOverlay;
import app.indicator.currencypicker.BulletinTypeDialog;
import app.indicator.currencypicker.BulletinTypeDialogBase;
import app.mobile.settings.BulletinSettings;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.state.Named;
import app.state.Resettable;
import app.strings.StringLookup;
import app.ui.tooltip.view.LabelView;
import app.ui.view.support.EmptyPageChangeListener;
import app.ui.view.support.ViewUtils;
import app.ui.widgets.SwipeLockableLayout;
import app.ui.widgets.TabClickListener;
import app.ui.widgets.TabStripView;
import app.util.core.IteratorUtils;
import app.util.core.ListUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import jp.lightfx.fx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.androidannotations.api.builder.FragmentBuilder;

public class BulletinPage extends ActionController {

    public static final int DEFAULT_FLAGS;

    /**
     * Every enum constant; onEvent(CREATE) and onStarted loop over it, and notifyPage drops the
     * types whose entry is missing or hidden.
     */
    public final BulletinType[] bulletinTypes = BulletinType.values();
    /**
     * Null until setupViews; refreshBulletins and reset2 check for that, while selectPage,
     * notifyPage and onEvent use it directly.
     */
    public BulletinTabAdapter adapter;
    public SwipeLockableLayout pager;
    public Button toggleButton;
    public LinearLayout container;
    /**
     * Created in setupViews only when HEATMAP or STRENGTH is in tutorial mode; otherwise null, so
     * updateScale returns null and onStopped skips hide.
     */
    public GuideOverlay scaleView;
    public View shadowView;
    /**
     * Built in the constructor with the binder's arguments; its host is set in setupViews, and
     * presentType forwards to it.
     */
    public BulletinTypeDialogBase presenter;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BulletinPage() {
        int i = BulletinTypeDialog.defaultFlag;
        FragmentBuilder injector = new BulletinTypeDialog.BulletinTypeDialogBinder();
        BulletinTypeDialog bulletinTypeDialog = new BulletinTypeDialog();
        bulletinTypeDialog.setArguments(injector.args());
        // The dialog's host back-reference is set later, in setupViews.
        presenter = bulletinTypeDialog;
    }

    /**
     * Fills the guide overlay with the text array for the type, shows it at w by h against src and
     * returns it.
     */
    public GuideOverlay updateScale(BulletinType t, int w, int h, View src) {
        if (scaleView == null) {
            return null;
        }
        // Stays 0 unless the type is HEATMAP or STRENGTH, the only two types that select a text
        // array.
        int arr = 0;
        if (BulletinType.HEATMAP == t) {
            arr = R.array.b;
        }
        if (BulletinType.STRENGTH == t) {
            arr = R.array.g;
        }
        scaleView.texts = getResources().getStringArray(arr);
        scaleView.show(w, h, src);
        return scaleView;
    }

    /**
     * The model's type is updated first, so the REFRESH sent next and any later reader see the
     * newly selected type.
     */
    public void selectPage(int page, boolean refresh,
                           boolean smoothScroll) {
        BulletinModel bulletinModel = (BulletinModel) getModel();
        BulletinType bulletinType = bulletinModel.type = adapter.typeAt(page);
        if (refresh) {
            notifyPage(bulletinType, LifecycleEvent.REFRESH);
        }
        SwipeLockableLayout pager = this.pager;
        // When called from onPageSelected the pager is already on page, so this check skips a
        // redundant move.
        if (pager.getCurrentItem() != page) {
            pager.setCurrentItem(page, smoothScroll);
        }
    }

    /**
     * Sends the event only when the type has a visible settings entry; the page is found by the
     * type's index in the adapter and must implement BulletinEventListener.
     */
    public void notifyPage(BulletinType type,
                           LifecycleEvent event, Object... args) {
        BulletinModel model = (BulletinModel) getModel();
        BulletinSettings.BulletinEntry en
                = model.ratingState.fee.findEntry(type);
        if (en == null || !en.isVisible()) {
            return;
        }
        BulletinEventListener listener = (BulletinEventListener) adapter
                .getItem(adapter.indexOfType(type));
        if (listener != null) {
            listener.dispatchEvent(event, args);
        }
    }

    /**
     * Does nothing before a pager exists; otherwise only the swipe flag changes.
     */
    public void setPagerEnabled(boolean enabled) {
        if (pager != null) {
            pager.swipeEnabled = enabled;
        }
    }

    /**
     * Rebuilds the tab strip from the visible entries and, with resync, the adapter's fragment
     * list as well. Without force it returns early when the adapter is missing or already matches
     * the visible entries.
     */
    public void refreshBulletins(TabStripView strip, boolean force,
                                 boolean resync) {
        BulletinModel model = (BulletinModel) getModel();
        if (!force) {
            BulletinTabAdapter adapter = this.adapter;
            if (adapter == null) {
                return;
            }
            BulletinModel model1 = (BulletinModel) adapter.rootFragment.getModel();
            BulletinSettings settings = model1.ratingState.fee;
            List<BulletinSettings.BulletinEntry> visibleList
                    = settings.filterEntries(BulletinSettings.BulletinEntry::isVisible);
            // The pages match only if count and order agree: adapter [HEATMAP, STRENGTH] against
            // visible [HEATMAP, STRENGTH] returns, but [STRENGTH, HEATMAP] or a third visible type
            // falls through to a rebuild.
            boolean flag = adapter.getCount()
                    == ListUtils.size(visibleList);
            if (flag) {
                for (int i = 0, count = adapter.getCount(); i < count; i++) {
                    if (adapter.typeAt(i)
                            != visibleList.get(i).getType()) {
                        flag = false;
                        break;
                    }
                }
            }
            if (flag) {
                return;
            }
        }
        Predicate<BulletinSettings.BulletinEntry> filter = BulletinPredicate.INSTANCE;
        BulletinSettings settings = model.ratingState.fee;
        // With no strip passed, the one setupViews inserted at container index 1 is used.
        if (strip == null) {
            strip = (TabStripView) container.getChildAt(1);
        }
        // Clearing the strip's tabs and views first keeps repeated calls from adding duplicate
        // tabs.
        strip.position = -1f;
        strip.needsScroll = false;
        strip.tabs.clear();
        strip.container.removeAllViews();
        for (BulletinSettings.BulletinEntry en : settings.filterEntries(filter)) {
            BulletinType bulletinType = en.getType();
            String display = StringLookup.enumName(bulletinType);
            LabelView labelView = new LabelView(strip);
            // textSize receives the tab's position, meaning the child count before this label is
            // added, so tabs get 0, 1, 2 in order.
            labelView.textSize = strip.container.getChildCount();
            labelView.text = display;
            // The tag carries the type, so the tab's click listener can map a tap back to its
            // page.
            labelView.tag = bulletinType;
            labelView.setOnClickListener(new TabClickListener(strip));
            labelView.requestLayout();
            strip.tabs.add(labelView);
            LinearLayout container = strip.container;
            ViewGroup.LayoutParams layoutParams = strip.tabParams;
            container.addView(labelView, layoutParams);
        }
        // The fragment list is replaced with one page per visible entry, reusing fragments through
        // getOrCreateFragment, and the previously current type is located again. For example,
        // STRENGTH at index 1 with HEATMAP newly hidden moves to index 0. With no adapter the
        // index stays 0.
        if (resync) {
            int index = 0;
            if (adapter != null) {
                BulletinModel model1 = (BulletinModel) adapter.rootFragment.getModel();
                BulletinType current = adapter.typeAt(adapter.fragmentManager2.getCurrentItem());
                BulletinSettings settings2 = model1.ratingState.fee;
                List<BulletinSettings.BulletinEntry> filter2
                        = settings2.filterEntries(BulletinSettings.BulletinEntry::isVisible);
                List<BaseFragment> fragments
                        = new ArrayList(ListUtils.size(filter2));
                for (BulletinSettings.BulletinEntry entry : filter2) {
                    BaseFragment bulletinEventListener
                            = adapter.getOrCreateFragment(entry.getType(), false);
                    fragments.add(bulletinEventListener);
                }
                ListUtils.setAll(adapter.fragments, fragments);
                adapter.notifyDataSetChanged();
                index = adapter.indexOfType(current);
            }
            // refresh is false here, so moving the selection sends no REFRESH event.
            if (pager != null) {
                strip.setScrollPosition(index, false);
                selectPage(index, false, false);
            }
        }
    }

    /**
     * After the base reset, each page fragment that exists is reset too; empty slots are skipped.
     */
    @Override
    public void reset2() {
        super.reset2();
        if (adapter != null) {
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                BaseFragment currentFragment = adapter.getItem(i);
                if (currentFragment != null) {
                    ((BulletinEventListener) currentFragment).reset2();
                }
            }
        }
    }

    /**
     * The strip is built with force true because the adapter does not exist yet and a non-forced
     * call would return at once; resync is false for the same reason.
     */
    @Override
    public void setupViews() {
        presenter.host = this;
        toggleButton.setVisibility(View.VISIBLE);
        TabStripView strip = new TabStripView(activity);
        strip.setBackgroundResource(R.color.c8);
        container.addView(strip, 1);
        refreshBulletins(strip, true, false);
        strip.listener = new ViewBinder(this);

        android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
        adapter = new BulletinTabAdapter(fragmentManager, pager, this);
        SymbolSubscription ratingState = ((BulletinModel) getModel()).ratingState;
        if (ratingState != null) {
            BulletinSettings ff = ratingState.fee;
            boolean isTutorial = ff.isTutorial(BulletinType.HEATMAP)
                    || ff.isTutorial(BulletinType.STRENGTH);
            if (isTutorial) {
                scaleView = new GuideOverlay(activity);
            }
        }
        // Toggle clicks go through a debounce of 600 before BulletinClickHandler dispatches the
        // setting screen.
        ViewUtils.DebouncedClickListener l
                = new ViewUtils.DebouncedClickListener(600, new BulletinClickHandler(this));
        toggleButton.setOnClickListener(l);

        // A limit of count minus one keeps every page alive off screen; with three pages the limit
        // is 2.
        pager.setOffscreenPageLimit(adapter.getCount() - 1);
        pager.setAdapter(adapter);
        // Selecting a page refreshes it through selectPage, and scrolling drags the strip and
        // moves the edge shadow.
        pager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                selectPage(page, true, false);
            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                strip.setScrollPosition(position + positionOffset, false);

                final BulletinPage page = BulletinPage.this;
                final int pagerTop = page.pager.getTop();
                final int pagerAvailableWidth
                        = page.pager.getWidth() - positionOffsetPixels;
                // For a pager 1000 wide at offset 200 pixels: available width 800, margin 40,
                // shadow width 200 * 0.2 + 40 = 80, and left margin 800 - 80 + 40 = 760. At offset
                // 0 the shadow is hidden.
                final int shadowMarginLeft = pagerAvailableWidth / 20;
                final int shadowWidth
                        = (int) (positionOffsetPixels * 0.2 + shadowMarginLeft);
                page.shadowView.setVisibility(positionOffsetPixels == 0 ? View.GONE
                        : View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        shadowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = pagerAvailableWidth - shadowWidth + shadowMarginLeft;
                params.topMargin = pagerTop;
                page.shadowView.setLayoutParams(params);
            }
        });

    }

    /**
     * Events are dropped unless the page is refreshable. CREATE goes to every type through
     * notifyPage and its visibility filter; any other event goes straight to the fragment at the
     * pager's current item, with no visibility check.
     */
    @Override
    public void onEvent(LifecycleEvent what, Object... args) {
        if (!isRefreshable()) {
            return;
        }
        if (what == LifecycleEvent.CREATE) {
            for (BulletinType bt : bulletinTypes) {
                notifyPage(bt, what, args);
            }
        } else {
            int page = pager.getCurrentItem();
            BulletinEventListener l
                    = (BulletinEventListener) adapter.fragments.get(page);
            if (l != null) {
                l.dispatchEvent(what, args);
            }
        }
    }

    public void presentType(BulletinType scaleType) {
        if (presenter != null) {
            presenter.showType(scaleType);
        }
    }

    /**
     * Each type in the set is passed to notifyPage, so hidden types are skipped.
     */
    public void notifyTypes(Set<BulletinType> types,
                            LifecycleEvent what, Object... args) {
        for (BulletinType t : IteratorUtils.asIterable(types)) {
            notifyPage(t, what, args);
        }
    }

    /**
     * The order matters: the controller prepares the model before refreshBulletins reads its
     * settings, the adapter is reset after any rebuild, and LAYOUT goes last to each visible page.
     */
    @Override
    public void onStarted() {
        BulletinModel amt = (BulletinModel) getModel();
        new BulletinController().onBeforeExecute(amt);
        // Not forced, so the tabs are rebuilt and the pages resynced only when the visible entries
        // differ from the adapter's pages.
        refreshBulletins(null, false, true);
        if (pager != null) {
            pager.resetAdapter();
        }
        for (BulletinType bt : bulletinTypes) {
            notifyPage(bt, LifecycleEvent.LAYOUT);
        }
    }

    @Override
    public void onStopped() {
        if (scaleView != null) {
            scaleView.hide();
        }
    }

    /**
     * Page fragments in the adapter must implement this, since notifyPage, onEvent and reset2 cast
     * them to it.
     */
    public interface BulletinEventListener extends Named, Resettable {
        void dispatchEvent(LifecycleEvent event,
                           Object... objects);
    }
}
