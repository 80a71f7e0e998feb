/*
 * Shows the signal bulletin as a pull-to-refresh list of orders. The first time the fragment
 * becomes visible and its bulletin type is not yet loaded, it queries through the controller and
 * hands the result to LoadCallback. Later pulls go through reloadSignals and RefreshCallback.
 * markStarted builds the summary text, the RecyclerView, the adapter and the pull handlers, and
 * dispatchEvent relies on that adapter when it rebuilds the rows from the presenter's model and
 * picks the allowed pull directions. The parent fragment, a BulletinPage, shows progress before
 * each request.
 */
package app.bulletin.heatmap;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.amount.Formatters;
import app.analytics.AnalyticsReporter;
import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.SignalLoadTask;
import app.bulletin.task.BaseFragment;
import app.bulletin.ui.OrderAdapter;
import app.bulletin.ui.OrderItem;
import app.cache.company.model.TradeRecord;
import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.list.refresh.RefreshBinding;
import app.recycler.decoration.DashedDividerDecoration;
import app.state.LifecycleEvent;
import app.ui.drawable.Animation2;
import app.ui.view.support.SpanHelper;
import app.ui.view.support.ThemeColors;
import app.ui.view.support.ViewTransitions;
import app.util.core.ArrayUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static app.ui.drawable.Animation2.RefreshMode.BOTH;
import static app.ui.drawable.Animation2.RefreshMode.PULL_FROM_END;
import static app.ui.drawable.Animation2.RefreshMode.PULL_FROM_START;

public class SignalBulletinFragment extends BaseFragment implements BulletinPage.BulletinEventListener {
    public static final int DEFAULT_POSITION;
    static {
        DEFAULT_POSITION = 0;
    }

    /**公告分页类型*/
    public final BulletinType bulletinType;
    public PullToRefreshRecyclerViewEx refreshLayout;
    public TextView summaryView;
    public OrderAdapter adapter;

    public String[] labels;

    public SignalBulletinFragment() {
        this.bulletinType = BulletinType.SIGNAL;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        // The third argument is the negated flag, so a hide logs true and a show logs false.
        AnalyticsReporter.logTrace(bulletinType.getDisplayName(), "visible", !isVisible);
        if (!isVisible) return;

        BulletinModel model = (BulletinModel) getModel();
        if (model.isFledged(bulletinType)) return; // 如果已加载过，则跳过

        // The query works on a copy, so the shared model is not changed while the request is in
        // flight.
        BulletinModel request = new BulletinModel(model);
        BulletinController controller = (BulletinController) getComponent();
        BulletinPage page = (BulletinPage) getParentFragment();
        // Progress is shown before the query starts, and LoadCallback receives the same page to
        // notify on success.
        page.showProgress();
        controller.queryBulletins(request, bulletinType)
                  .addListener(new LoadCallback(this, page, true, request, page));
    }

    @Override
    public void markStarted() {
        super.markStarted();
        if (isViewDetached()) return;

        HashMap<Integer, Integer> colors = MapUtils.newHashMap(2);
        colors.put(1, ThemeColors.RED);
        colors.put(3, ThemeColors.BLUE);
        summaryView.setText(SpanHelper.buildColoredText(labels, colors));

        RecyclerView recyclerView = (RecyclerView) refreshLayout.refreshableView;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DashedDividerDecoration());

        adapter = new OrderAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        // Starts with start-only pulling. dispatchEvent widens this to BOTH once the adapter leaves
        // stub mode.
        refreshLayout.setMode(PULL_FROM_START);

        // 下拉刷新
        PullToRefreshRecyclerViewEx.ItemPredicate predicate = new PullToRefreshRecyclerViewEx.ItemPredicate() {
            @Override
            public boolean matches(Animation2 refreshView, Animation2.RefreshMode mode) {
                // 如果不是PULL_FROM_END，则总是开启下拉刷新组件
                if (mode == PULL_FROM_END)
                    return ((BulletinModel) SignalBulletinFragment.this.getModel()).details.flag;
                else return true;
            }
        };
        // The predicate gates each pull direction. A start pull is always allowed. An end pull is
        // allowed only while details.flag of the current model is true.
        refreshLayout.refreshBinding = new RefreshBinding(refreshLayout, predicate);
        // The animation start reloads without forcing. The end reloads again with forceLoad true,
        // which lets dispatchEvent take its growth-only path.
        refreshLayout.onRefreshListener2 = new ViewTransitions.TransitionCallbacks<RecyclerView>() {
            @Override
            public void onAnimationStart(Animation2 refreshView) {
                reloadSignals(LifecycleEvent.REFRESH, false);
            }

            @Override
            public void onAnimationEnd(Animation2 refreshView) {
                reloadSignals(LifecycleEvent.REFRESH, true);
            }
        };
        // After this, onRefreshListener2 is the only refresh listener set here.
        refreshLayout.onRefreshListener = null;
    }

    @Override
    public void dispatchEvent(LifecycleEvent lifecycle, Object... params) {
        // Events that arrive while the fragment is not refreshable leave the list and pull mode as
        // they are.
        if (!isRefreshable()) return;

        adapter.setStubMode(true);

        BulletinModel model = (BulletinModel) adapter.presenter.getModel();
        // Null details count as zero rows, so the list is rebuilt empty and the adapter is still
        // notified.
        int total = model.details == null ? 0 : model.details.size();
        List<Object> orders = new ArrayList<>(total);
        if (total > 0) {
            // Each order's time is formatted with this two-digit-year pattern, for example
            // 24/03/05 14:30.
            String pattern = "yy/MM/dd HH:mm";
            for (TradeRecord order : model.details.items) {
                OrderItem item = new OrderItem(order);
                // Each order becomes an OrderItem titled from its time, with "---" as the
                // fallback.
                item.title = Formatters.formatIdOr(order.time, pattern, "---");
                orders.add(item);
            }
        }

        int size = adapter.items.size();
        // Only a REFRESH with Boolean.TRUE first, and a grown list, takes this branch. The
        // autoboxed true from RefreshCallback is Boolean.TRUE, so the identity check holds. With
        // 10 rows shown and 15 loaded, notifyItemRangeInserted gets 10 and 5, scrollToPosition 10.
        if (LifecycleEvent.REFRESH == lifecycle
            && ArrayUtils.getOrNull(params, 0, null) == Boolean.TRUE && size < orders.size()) {
            ListUtils.setAll(adapter.items, orders); // assign to ArrayList
            adapter.notifyItemRangeInserted(size, orders.size() - size);
            adapter.recyclerView.scrollToPosition(size);
        }
        else {
            // Any other case replaces the whole list and redraws it. For example, a forced REFRESH
            // that shows 10 rows but loads 8 lands here.
            ListUtils.setAll(adapter.items, orders); // assign to ArrayList
            adapter.notifyDataSetChanged();
        }

        // 动态设置下拉刷新方向
        boolean isStub = null != adapter ? adapter.isStub() : true;
        refreshLayout.setMode(isStub ? PULL_FROM_START : BOTH);
    }

    public final void reloadSignals(LifecycleEvent lifecycle, boolean forceLoad) {
        BulletinModel model = (BulletinModel) getModel();
        // The request is a copy, so the task works on its own model.
        BulletinModel request = model.copy();
        BulletinController controller = (BulletinController) getComponent();
        BulletinPage page = (BulletinPage) getParentFragment();
        page.showProgress();
        SignalLoadTask task = new SignalLoadTask(controller, true, request, forceLoad);
        // forceLoad goes both to SignalLoadTask and to RefreshCallback. RefreshCallback passes it
        // back to dispatchEvent as its first param.
        controller.enqueue("iterate.signal", request, controller.tracing, task).addListener(new RefreshCallback(this, page, true, request, lifecycle, forceLoad));
    }

    /**
     * Ignored when not refreshable or when item is null. The pricing model is built from the
     * order's symbolId as a Short.
     */
    public void onItemClick(OrderItem item) {
        if (!isRefreshable()) return;
        if (item == null) return;

        PricingSpeedModel speedModel = new PricingSpeedModel(Short.valueOf(item.order.symbolId));
        // The pricing model is dispatched to the PricingSpeedView view id.
        dispatchAction(PricingSpeedView.VIEW_ID, speedModel);
    }

    @Override
    public String getName() {
        return bulletinType.getDisplayName();
    }

    @Override
    public void reset2() {
        // This ends a running refresh animation only once markStarted's view exists. Before that,
        // it does nothing.
        if (null != refreshLayout) refreshLayout.onRefreshComplete();
    }
}
