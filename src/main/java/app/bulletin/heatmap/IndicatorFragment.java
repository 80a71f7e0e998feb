/*
 * Shows the indicator bulletin tab, which lists notices from the shared BulletinModel after
 * filtering them by the tab's IndicatorState and scrolls to the first upcoming entry. The first
 * time the tab becomes visible, it asks the BulletinController for this bulletin type's data,
 * unless the model already reports the type as fledged. A pull to refresh goes through
 * queryIndicator, and the callback for that query reloads the model and calls dispatchEvent.
 * dispatchEvent rebuilds the adapter rows, stores selectedPosition and enables leftButton, and
 * scrollToPosition then reads selectedPosition. markStarted dereferences refreshLayout, leftButton
 * and rightButton, so it must run only after those fields are bound.
 */
package app.bulletin.heatmap;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import android.support.v7.widget.LinearSmoothScroller;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorQueryPeriod;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.analytics.AnalyticsReporter;
import app.cache.company.model.Notice;
import app.bulletin.task.BaseFragment;
import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.IndicatorLoadTask;
import app.bulletin.ui.BulletinInfo;
import app.bulletin.ui.IndicatorAdapter;
import app.indicator.currencypicker.IndicatorPickerDialog;
import app.indicator.currencypicker.IndicatorPickerScreen;
import app.indicator.series.IndicatorState;
import app.strings.StringLookup;
import app.state.LifecycleEvent;
import app.amount.Formatters;
import app.recycler.decoration.DashedDividerDecoration;
import app.ui.drawable.Animation2;
import app.ui.view.support.ViewTransitions;
import app.ui.view.support.ViewUtils;
import app.util.core.ArrayUtils;
import app.util.core.IteratorUtils;
import app.util.core.ListUtils;
import app.util.core.StringUtils;

import jp.lightfx.fx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * The view fields are public and are filled from outside this class. recyclerView, smoothScroller
 * and indicatorAdapter are assigned only in markStarted, so they stay null until it has run.
 */
public class IndicatorFragment extends BaseFragment implements BulletinPage.BulletinEventListener {
    /**
     * Key used to look up this tab's state in the model and to get its display name and queries.
     */
    public final BulletinType bulletinType = BulletinType.INDICATOR;

    /**
     * Created in the constructor; markStarted sets its host to this fragment.
     */
    public IndicatorPickerDialog bulletinSubscriber;

    /**
     * Row that scrollToPosition aims at. The value -1 means the list is empty, and
     * scrollToPosition then does nothing.
     */
    public int selectedPosition = -1;

    public FrameLayout leftButton;

    public FrameLayout rightButton;

    public PullToRefreshRecyclerViewEx refreshLayout;

    public RecyclerView recyclerView;
    public LinearSmoothScroller smoothScroller;
    public IndicatorAdapter indicatorAdapter;

    @Override
    public String getName() {
        return bulletinType.getDisplayName();
    }

    public IndicatorFragment() {
        super();

        // create the indicator picker with the builder's arguments
        final FragmentBuilder builder = new IndicatorPickerScreen.IndicatorPickerInjector();
        final IndicatorPickerScreen screen = new IndicatorPickerScreen();
        screen.setArguments(builder.args());
        bulletinSubscriber = screen;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        AnalyticsReporter.logTrace(bulletinType.getDisplayName(), "visible", !visible);

        if (visible) {
            final BulletinModel model = getModel();
            // Data for this type is already in the model, so showing the tab again starts no new
            // query.
            if (model.isFledged(bulletinType)) return;

            // The query receives a copy of the model, and the same copy is later handed to the
            // callback's sendRequest.
            final BulletinModel copy = new BulletinModel(model);
            final BulletinController controller = getComponent();
            // Assumes the parent fragment is a BulletinPage; any other parent throws
            // ClassCastException here.
            final BulletinPage page = (BulletinPage) getParentFragment();

            page.showProgress();
            controller.queryBulletins(copy, bulletinType)
                    .addListener(new IndicatorSaveCallback(this, page, true, copy, page));
        }
    }

    @Override
    public void markStarted() {
        super.markStarted();
        // If the view is detached, the view fields cannot be set up, so the method stops.
        if (isViewDetached()) return;

        final Context context = activity;
        recyclerView = (RecyclerView) refreshLayout.refreshableView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DashedDividerDecoration());
        // The adapter is kept in a field so that dispatchEvent can push new rows into it.
        recyclerView.setAdapter(indicatorAdapter = new IndicatorAdapter(this, recyclerView));

        recyclerView.setHasFixedSize(false);

        // The pull gesture is turned off for this list; the listener set below is the only refresh
        // hook registered here.
        refreshLayout.setMode(Animation2.RefreshMode.DISABLED);
        bulletinSubscriber.host = this;
        // The left button starts disabled. dispatchEvent enables it only when an upcoming entry
        // was marked and the period is scrollable.
        ViewUtils.setEnabledIfChanged(false, leftButton);

        // The 600 ms debounce ignores any further taps made within that window.
        leftButton.setOnClickListener(
                new ViewUtils.DebouncedClickListener(600L,
                        new ScrollIndicatorClick(this)));
        rightButton.setOnClickListener(
                new ViewUtils.DebouncedClickListener(600L,
                        new ScrollIndicatorRefresh(this)));

        // SNAP_TO_START puts the target row at the top of the list when scrollToPosition(true) is
        // used.
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        final PullToRefreshRecyclerViewEx layout = refreshLayout;
        // pull to refresh
        layout.onRefreshListener = new ViewTransitions.TransitionStartListener<RecyclerView>() {
            @Override
            public void onAnimationStart(Animation2 view) {
                // Passing null as the state makes queryIndicator store null for this type in the
                // copied model.
                queryIndicator(LifecycleEvent.REFRESH, null);
            }
        };
        // Only the single-callback listener above is kept; the two-callback variant is cleared.
        layout.onRefreshListener2 = null;
    }

    @Override
    public void dispatchEvent(LifecycleEvent event, Object... params) {
        if (!isRefreshable()) return;

        final BulletinModel model = getModel();
        final IndicatorState bulletinState = model.getFragment(bulletinType);
        final IndicatorState state = model.getFragment(bulletinType);
        // The period decides whether an entry may be marked as upcoming and, further down, whether
        // the left button is enabled.
        final IndicatorQueryPeriod period = state.period;

        final List<Notice> notices = model.entries;
        final int size = notices == null ? 0 : notices.size();
        // Current wall-clock time in milliseconds. Any notice whose time is later than this counts
        // as upcoming.
        final long dayTs = System.currentTimeMillis();
        final ArrayList<BulletinInfo> infos = new ArrayList<>(size);
        // A null symbol set disables the currency filter, so every currency passes.
        final Set<String> currencies = state.symbols;

        if (size > 0) {
            boolean marked = false;
            for (Notice notice : IteratorUtils.asIterable(model.entries)) {
                boolean picked = currencies == null || currencies.contains(notice.currency);
                // A notice passes only when its priority byte is at least the state's priority
                // byte. With a state value of 2, a notice at 1 is dropped and a notice at 3 is
                // kept.
                picked = picked && state.priority.getValue().byteValue() <= notice.priority.getValue().byteValue();
                if (picked) {
                    final BulletinInfo info = new BulletinInfo();
                    info.priority = notice.priority;
                    info.url = notice.previous;
                    info.note = notice.currency;
                    info.code = notice.predicted;
                    // Notices with timestamp set show date and time, the others only the date. The
                    // fallback is "".
                    info.name = Formatters.formatIdOr(notice.time,
                            notice.timestamp ? "yyyy/MM/dd HH:mm"
                                    : "yyyy/MM/dd",
                            "");
                    info.detail = notice.value;
                    info.label = notice.title;

                    // mark the first upcoming entry
                    if (period.isScrollable() && notice.time > dayTs && !marked) {
                        info.enabled = true;
                        marked = true;
                    }

                    // The icon is looked up by the name "currency_" plus the lowercased currency,
                    // so currency "USD" is looked up as "currency_usd".
                    int rank = StringLookup.indexOf(StringUtils.concat("currency_",
                            notice.currency.toLowerCase()));
                    // A lookup result of 0 or less means no per-currency icon was found, so the
                    // default mipmap is used.
                    if (rank <= 0) rank = R.mipmap.ai;
                    info.rank = rank;

                    infos.add(info);
                }
            }
        }

        // select
        boolean enabled = false;
        // Finds the first enabled row. When none is found the loop ends with selected equal to
        // count, and the next line sets it back to 0. For example, rows [off, off, on] give 2, and
        // rows with none on give 0.
        int selected = 0, count = ListUtils.size(infos);
        if (count > 0)
            for (; selected < count; ++selected) {
                if (infos.get(selected).enabled) {
                    enabled = true;
                    break;
                }
            }
        if (!enabled) selected = 0;

        // The adapter receives the new rows before selectedPosition is applied to them.
        indicatorAdapter.updateItems(infos);

        // show the scroll button only when an upcoming entry exists
        enabled = enabled && bulletinState.period.isScrollable();
        // Every event other than REFRESH scrolls. A REFRESH event scrolls only when its first
        // parameter is Boolean.TRUE, which is what IndicatorQueryCallback passes.
        final boolean scroll = event != LifecycleEvent.REFRESH
                || ArrayUtils.getOrNull(params, 0, null) == Boolean.TRUE;
        // An empty list gives -1, so scrollToPosition skips it.
        selectedPosition = count == 0 ? -1 : selected;
        ViewUtils.setEnabledIfChanged(enabled, leftButton);

        // Jumps directly to the row, with no animation.
        if (scroll) scrollToPosition(false);

    }

    /**
     * @see BulletinPage
     * @see #dispatchEvent(LifecycleEvent, Object...)
     */
    public void queryIndicator(final LifecycleEvent event, final IndicatorState state) {
        // Stores the given state for this type in a copy of the model and enqueues an
        // IndicatorLoadTask under "query.indicator". On success, IndicatorQueryCallback calls
        // dispatchEvent(event, TRUE), so the list scrolls after it reloads.
        final BulletinController controller = getComponent();
        final BulletinPage page = (BulletinPage) getParentFragment();

        page.showProgress();
        final BulletinModel copy = this.<BulletinModel>getModel().copy();
        copy.fragmentsByType.put(bulletinType, state);
        controller.enqueue("query.indicator", copy, controller.tracing,
                new IndicatorLoadTask(controller, true, copy))
                .addListener(new IndicatorQueryCallback(this, page, true, copy, event));
    }

    /**
     * @see #dispatchEvent(LifecycleEvent, Object...)
     */
    public void scrollToPosition(boolean async) {
        // Does nothing before markStarted has created recyclerView, or when the list is empty.
        if (recyclerView != null && selectedPosition >= 0) {
            // Aims one row above the selection so the previous row stays in view. Selection 5
            // scrolls to row 4, and selection 0 stays at row 0.
            final int targetPos = selectedPosition > ZERO_INDEX ?
                    selectedPosition - 1 : ZERO_INDEX; // show previous item
            final LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            if (async) {
                // start the smooth scroller on the layout manager
                smoothScroller.setTargetPosition(targetPos);
                layoutManager.startSmoothScroll(smoothScroller);
            } else {
                // cancel any ongoing touch before jumping
                final long uptime = SystemClock.uptimeMillis();
                final MotionEvent cancel = MotionEvent.obtain(uptime, uptime,
                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                recyclerView.dispatchTouchEvent(cancel);
                // An offset of 0 places the target row flush with the top of the list.
                layoutManager.scrollToPositionWithOffset(targetPos, 0);
            }
        }
    }

    @Override
    public void reset2() {
        // The null check covers the time before the views are bound and after a subclass clears
        // refreshLayout.
        if (refreshLayout != null) refreshLayout.onRefreshComplete();
    }

    /**
     * Lower bound for the scroll target in scrollToPosition.
     */
    public static final int ZERO_INDEX = 0;
}
