/*
 * Shows the news tab. Its rows come from the model's summaries, and a row is marked selected when
 * the read receipts report its item as read. The first time the tab becomes visible, it queries
 * bulletins for this type unless the model already reports the type as fledged. The two callbacks
 * of the refresh listener call queryNews with stepIn false and true; NewsQueryCallback passes
 * stepIn back as dispatchEvent's first parameter, so newly loaded rows can be appended with a
 * range insert. dispatchEvent also switches the refresh mode depending on adapter.isStub().
 * markStarted must run only after refreshLayout is bound.
 */
package app.bulletin.heatmap;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.analytics.AnalyticsReporter;
import app.cache.company.model.NewsItem;
import app.mobile.settings.ReadReceipts;
import app.bulletin.task.BaseFragment;
import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.NewsLoadTask;
import app.bulletin.ui.SelectableAdapter;
import app.bulletin.ui.SelectableItem;
import app.state.LifecycleEvent;
import app.amount.Formatters;
import app.list.refresh.RefreshBinding;
import app.recycler.decoration.DashedDividerDecoration;
import app.ui.drawable.Animation2;
import app.ui.view.support.ViewTransitions;
import app.util.core.ArrayUtils;
import app.util.core.ListUtils;
import app.util.cache.FlaggedList;

import java.util.ArrayList;
import java.util.List;

/**
 * Bulletin tab listing news, with pull to refresh and loading of more items.
 *
 * @see IndicatorFragment
 */
public class NewsFragment extends BaseFragment implements BulletinPage.BulletinEventListener {
    /**
     * Key used to look up this tab in the model and to get its display name and queries.
     */
    public final BulletinType bulletinType = BulletinType.NEWS;

    public PullToRefreshRecyclerViewEx refreshLayout;

    public SelectableAdapter adapter;

    @Override
    public String getName() {
        return bulletinType.getDisplayName();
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

            // The query and NewsSaveCallback share this copy, not the live model.
            final BulletinModel copy = new BulletinModel(model);
            final BulletinController controller = getComponent();
            final BulletinPage page = (BulletinPage) getParentFragment();

            page.showProgress();
            controller.queryBulletins(copy, bulletinType)
                    .addListener(new NewsSaveCallback(this, page, true, copy, page));
        }
    }

    @Override
    public void markStarted() {
        super.markStarted();
        // If the view is detached, the list cannot be set up, so the method stops.
        if (isViewDetached()) return;

        final Context context = activity;

        final RecyclerView recyclerView = (RecyclerView) refreshLayout.refreshableView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DashedDividerDecoration());
        // The adapter is kept in a field because dispatchEvent reads and updates its rows.
        recyclerView.setAdapter(adapter = new SelectableAdapter(this, recyclerView));

        recyclerView.setHasFixedSize(false);

        // Starts with only the pull from the start; dispatchEvent may widen this to BOTH.
        refreshLayout.setMode(Animation2.RefreshMode.PULL_FROM_START);
        final PullToRefreshRecyclerViewEx layout = refreshLayout;
        // pulling from the end only while more news can be loaded
        final PullToRefreshRecyclerViewEx.ItemPredicate filter =
                new PullToRefreshRecyclerViewEx.ItemPredicate() {
                    @Override
                    public boolean matches(Animation2 view, Animation2.RefreshMode mode) {
                        // The predicate reads the current model on every call, so a change to the
                        // summaries flag takes effect without rebinding. Modes other than
                        // PULL_FROM_END always pass.
                        return mode == Animation2.RefreshMode.PULL_FROM_END ?
                                ((BulletinModel) getModel()).summaries.flag : true;
                    }
                };
        layout.refreshBinding = new RefreshBinding(layout, filter);
        // pull to refresh / load more
        layout.onRefreshListener2 = new ViewTransitions.TransitionCallbacks<RecyclerView>() {
            @Override
            public void onAnimationStart(Animation2 view) {
                // Start callback: queryNews with stepIn false.
                queryNews(LifecycleEvent.REFRESH, false);
            }

            @Override
            public void onAnimationEnd(Animation2 view) {
                // End callback: queryNews with stepIn true.
                queryNews(LifecycleEvent.REFRESH, true);
            }
        };
        // Only the two-callback listener above is kept; the single-callback variant is cleared.
        layout.onRefreshListener = null;
    }

    @Override
    public void dispatchEvent(LifecycleEvent event, Object... params) {
        if (!isRefreshable()) return;

        // Stub mode is switched on before the rows are rebuilt, and the refresh mode set at the
        // end depends on adapter.isStub().
        adapter.setStubMode(true);
        // The model is read through the adapter's presenter, not through getModel.
        final BulletinModel model = (BulletinModel) adapter.presenter.getModel();
        // When there are no receipts, no row is marked as read.
        final ReadReceipts receipts = model.ratingState.settings;

        final FlaggedList<NewsItem> news = model.summaries;
        final int size = news == null ? 0 : news.size();
        final List<SelectableItem> items = new ArrayList<>(size);

        if (size > 0)
            for (NewsItem news1 : model.summaries.items) {
                final SelectableItem item = new SelectableItem(news1);
                // read
                item.selected = receipts != null && receipts.isRead(news1.id);
                // Time is formatted as "MM/dd HH:mm", with "---" as the fallback.
                item.label = Formatters.formatIdOr(news1.timestamp, "MM/dd HH:mm", "---");
                items.add(item);
            }

        // append only the new rows when more items were loaded
        final int yc = adapter.items.size(), ec = items.size();
        final boolean fresh = LifecycleEvent.REFRESH == event
                && ArrayUtils.getOrNull(params, 0, null) == Boolean.TRUE;
        // Rows are appended only on a REFRESH whose first parameter is TRUE and only when the list
        // grew. With 20 rows shown and 30 built, rows 20 to 29 are inserted and the list scrolls
        // to row 20. Either branch replaces every row in the adapter.
        boolean any = true, compact = fresh && yc < ec;
        if (compact) {
            ListUtils.setAll(adapter.items, items);
            adapter.notifyItemRangeInserted(yc, ec - yc);
            adapter.recyclerView.scrollToPosition(yc);
        } else {
            ListUtils.setAll(adapter.items, items);
            adapter.notifyDataSetChanged();
        }

        any = !(adapter != null) || adapter.isStub();
        // A stub adapter allows only the pull from the start. Otherwise both ends are enabled, and
        // the pull from the end is still gated by the filter predicate.
        refreshLayout.setMode(any ? Animation2.RefreshMode.PULL_FROM_START : Animation2.RefreshMode.BOTH);

    }

    /**
     * @see BulletinPage
     * @see #dispatchEvent(LifecycleEvent, Object...)
     */
    public void queryNews(final LifecycleEvent event, boolean stepIn) {
        // Enqueues a NewsLoadTask on a copy of the model under "iterate.news". stepIn goes to both
        // the task and the callback, and the callback hands it back to dispatchEvent.
        final BulletinModel copy = this.<BulletinModel>getModel().copy();
        final BulletinController controller = getComponent();
        final BulletinPage page = (BulletinPage) getParentFragment();

        page.showProgress();
        controller.enqueue("iterate.news", copy, controller.tracing,
                new NewsLoadTask(controller, true, copy, stepIn))
                .addListener(new NewsQueryCallback(this, page, true, copy, event, stepIn));
    }

    @Override
    public void reset2() {
        // The null check covers the time before refreshLayout is bound.
        if (refreshLayout != null) refreshLayout.onRefreshComplete();
    }

    public static final int ZERO_INDEX = 0;

}
