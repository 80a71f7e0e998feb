/*
 * Shows a pull-to-refresh list of the orders in the current account snapshot, filtered by the
 * side, trade type and product code held in a PendingOrderModel and sorted with
 * OrderItemComparator. The constructor builds the child dialogs and fragments, and setupViews
 * wires them and the list; setupViews must run before onEvent, which reads listAdapter and
 * detailPresenter. Trading changes arrive through onUpdate once updateResult has made this
 * fragment the query listener, and they stop after onDestroyed. deleteOrder queues a delete task
 * whose HistoryLoadCallback reloads the model and shows a summary, which then replays an event
 * into onEvent.
 */
package app.trading.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.order.validation.OrderValidator;
import app.cache.company.model.SymbolInfo;
import app.trading.snapshot.StateSubscriber;
import app.trading.snapshot.TradingListener;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Order;
import app.trade.snapshot.TradingOrder;
import app.chart.event.QuoteEvent;
import app.request.session.ActionController;
import app.bulletin.task.BaseFragment;
import app.trade.action.OrderEditFragment;
import app.trade.action.OrderEditViewFragment;
import app.trade.action.TradeDetailFragment;
import app.trade.action.TradeDetailViewFragment;
import app.ui.prefs.dialog.PrefsDialog;
import app.ui.prefs.dialog.BoundPrefsDialog;
import app.trade.contract.detail.ContractSummaryFragment;
import app.trade.contract.detail.ContractSummaryViewFragment;
import app.trade.view.DetailListAdapter;
import app.trade.view.PositionItem;
import app.state.LifecycleEvent;
import app.recycler.decoration.DashedDividerDecoration;
import app.ui.view.support.ViewTransitions;
import app.ui.drawable.Animation2;
import app.util.core.ListUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;
import jp.lightfx.fx.R;

import java.util.ArrayList;
import java.util.List;
import org.androidannotations.api.builder.FragmentBuilder;

public class HistoryFragment extends ActionController implements TradingListener {

	public static final int INITIAL_PAGE = 0;

	public TextView titleView;

	public PullToRefreshRecyclerViewEx refreshLayout;

	public PrefsDialog historyLoader;

	public ContractSummaryFragment detailLoader;

	public OrderEditFragment refreshLoader;

	public OrderValidator adapter;

	public TradeDetailFragment detailPresenter;
	public DetailListAdapter listAdapter;


	/**
	 * Each child fragment gets the arguments from its own builder here; host links and the child
	 * fragment manager are only assigned in setupViews.
	 */
	public HistoryFragment() {
		final FragmentBuilder prefsBuilder = new BoundPrefsDialog.Builder();
		final BoundPrefsDialog prefsDialog = new BoundPrefsDialog();
		prefsDialog.setArguments(prefsBuilder.args());
		historyLoader = prefsDialog;
		final FragmentBuilder summaryBuilder = new ContractSummaryViewFragment.SummaryFactory();
		final ContractSummaryViewFragment summaryFragment = new ContractSummaryViewFragment();
		summaryFragment.setArguments(summaryBuilder.args());
		detailLoader = summaryFragment;
		final FragmentBuilder detailBuilder = new TradeDetailViewFragment.Holder();
		final TradeDetailViewFragment detailFragment = new TradeDetailViewFragment();
		detailFragment.setArguments(detailBuilder.args());
		detailPresenter = detailFragment;
		final FragmentBuilder editBuilder = new OrderEditViewFragment.Holder();
		final OrderEditViewFragment editFragment = new OrderEditViewFragment();
		editFragment.setArguments(editBuilder.args());
		refreshLoader = editFragment;
	}

	// ======================================================================================
	// ActionController methods
	// ======================================================================================

	@Override
	public void setupViews() {
		this.titleView.setText(R.string.kv);

		// The validator is later used as the source of the SummaryModel built in
		// HistoryLoadCallback.onResult, so it must exist before a delete completes.
		this.adapter = new OrderValidator(activity);
		this.historyLoader.host = this;
		this.detailLoader.host = this;
		// Only refreshLoader receives the child fragment manager; historyLoader and detailLoader
		// get just their host.
		final android.support.v4.app.FragmentManager fm = getChildFragmentManager();
		this.refreshLoader.host = this;
		this.refreshLoader.fragmentManager = fm;

		final RecyclerView viewList = (RecyclerView) refreshLayout.refreshableView;
		viewList.setLayoutManager(new LinearLayoutManager(activity));
		viewList.addItemDecoration(new DashedDividerDecoration());
		// The adapter keeps this fragment as its host, and onEvent reaches the PendingOrderModel
		// through adapter.host.getModel().
		listAdapter = new DetailListAdapter(this, viewList);
		viewList.setAdapter(listAdapter);
		viewList.setHasFixedSize(true);

		// Only a pull from the top is enabled, so this list never asks to load more from its end.
		refreshLayout.setMode(Animation2.RefreshMode.PULL_FROM_START);
		detailPresenter.dismissCallback = new RefreshListener(this);
		// A pull from the top starts the view's work at once through startNow; the second listener
		// slot is set to null here.
		refreshLayout.onRefreshListener = new ViewTransitions.TransitionStartListener<RecyclerView>() {

			@Override
			public void onAnimationStart(Animation2 refresh) {
				final BaseFragment self = HistoryFragment.this;
				self.view.startNow();
			}
		};
		refreshLayout.onRefreshListener2 = null;
	}

	@Override
	public void onEvent(LifecycleEvent request, Object... data) {
		// A fragment that is not refreshable ignores every event, including replays from
		// HistoryRefreshListener.
		if (!isRefreshable()) return;
		// No update is made while detailPresenter reports showing. Events arriving then are dropped,
		// not replayed.
		if (detailPresenter.showing) return;

		final DetailListAdapter adapter = listAdapter;
		adapter.setStubMode(true);
		// The cast assumes the host's model is a PendingOrderModel.
		final PendingOrderModel model = (PendingOrderModel) adapter.host.getModel();
		if (request == LifecycleEvent.EVENT) {
			final boolean quote = data[0] instanceof QuoteEvent;
		}

		final List items = adapter.items;
		// sorted starts as the same empty list, so when there is no snapshot the adapter items are
		// set to an empty list.
		final ArrayList results = new ArrayList<>(8);
		List sorted = results;
		final AccountSnapshot status = model.query.currentState();
		if (status != null) {
			// A null filter field lets every order through, and a set one drops orders whose value
			// differs. For example, with side set and tradeType and productCode null, only orders
			// on that side are kept.
			for (final Order src : (Iterable<Order>) (Iterable) status.orders.values()) {
				final Side side = model.side;
				if (side != null && side != src.side) continue;
				final TradeType tradeType = model.tradeType;
				if (tradeType != null && tradeType != src.tradeType) continue;
				final Short productCode = model.productCode;
				// productCode is a boxed Short, compared by its short value against the order's
				// symbolId.
				if (productCode != null && productCode.shortValue() != src.symbolId) continue;
				final PositionItem dst = new PositionItem(src);
				// The position detail is looked up by symbol id and is null when none is held for
				// that symbol.
				dst.detail = model.positions.get(src.symbolId);
				final SymbolInfo info = model.priceMap.get(src.symbolId);
				results.add(dst);
			}
			// Sorting happens only when a snapshot existed, and the list that sortWith returns is
			// the one shown.
			sorted = ListUtils.sortWith(sorted, OrderItemComparator.INSTANCE);
		}
		ListUtils.setAll(items, sorted);

		// A full data-set change is signalled, because filtering can add, drop or reorder any row.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void updateResult(RemotingResult result) {
		// Registering as the query listener makes later trading changes call onUpdate; calling
		// this again just sets the same listener.
		final PendingOrderModel model = (PendingOrderModel) getModel();
		// Trading updates reach onUpdate only between updateResult and onDestroyed.
		model.query.listener = this;
	}

	@Override
	public void onDestroyed() {
		final PendingOrderModel model = (PendingOrderModel) getModel();
		// Clearing the listener stops onUpdate from running once the fragment is destroyed.
		model.query.listener = null;
	}

	@Override
	public void reset2() {
		super.reset2();
		final Animation2 refreshLayout = this.refreshLayout;
		// refreshLayout can be null after the views are dropped, so the refresh indicator is only
		// completed when it is present.
		if (refreshLayout != null) {
			refreshLayout.onRefreshComplete();
		}
	}

	/**
	 * Shows progress, then queues a PendingOrderLoadTask under the name "delete" with the refresh
	 * flag passed on as is. Its HistoryLoadCallback carries the symbol info and handles the reload
	 * and summary when the result arrives.
	 */
	public void deleteOrder(TradingOrder request, SymbolInfo info, boolean refresh) {
		final PendingOrderModel model = (PendingOrderModel) getModel();
		final PendingOrderController presenter = (PendingOrderController) getComponent();
		showProgress();

		final PendingOrderLoadTask task = new PendingOrderLoadTask(presenter, true, model, refresh, request);
		presenter.enqueue("delete", model, presenter.tracing, task).addListener(
				new HistoryLoadCallback(this, true, false, model, info));
	}

	public void showOrderDetail(PositionItem entry) {
		// A null entry is ignored; otherwise the detail presenter is re-hosted on this fragment
		// and given the entry as its model.
		if (entry != null) {
			final TradeDetailFragment presenter = this.detailPresenter;
			presenter.host = this;
			presenter.setModel(entry);
		}
	}

	// ======================================================================================
	// TradingListener methods
	// ======================================================================================

	@Override
	public void onUpdate(StateSubscriber subscriber) {
		// onEvent repeats this check; the subscriber becomes data[0] of the EVENT call.
		if (!isRefreshable()) {
			return;
		}

		onEvent(LifecycleEvent.EVENT, subscriber);
	}

}
