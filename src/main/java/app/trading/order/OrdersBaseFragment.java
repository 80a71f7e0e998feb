/*
 * Base for the order list screen, which shows items built from an OrderQueryState in a
 * pull-to-refresh list. A pull from the end is enabled only while the state's order list flags
 * more pages. At the end of a refresh animation, a RefreshTask is queued on a copy of the state,
 * and PendingOrderRefreshCallback handles its result. onEvent rebuilds the adapter items: it uses
 * a range insert when a REFRESH carries Boolean.TRUE and the list grew, and a full replace
 * otherwise. setupViews must run before onEvent, which uses listAdapter.
 */
package app.trading.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.request.session.ActionController;
import app.bulletin.task.BaseFragment;
import app.trade.action.BoundPageDialogFragment;
import app.trade.action.OrderFilterFragment;
import app.trade.action.OrderFilterFragmentImpl;
import app.trade.action.PageDialogFragment;
import app.trade.view.PositionAdapter;
import app.state.LifecycleEvent;
import app.list.refresh.RefreshBinding;
import app.recycler.decoration.DashedDividerDecoration;
import app.ui.view.support.ViewTransitions;
import app.ui.drawable.Animation2;
import app.util.core.ArrayUtils;
import app.util.core.ListUtils;
import app.util.cache.FlaggedList;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;
import jp.lightfx.fx.R;

import java.util.ArrayList;
import java.util.List;
import org.androidannotations.api.builder.FragmentBuilder;

public class OrdersBaseFragment extends ActionController {

	public static final int START_PAGE = 0;

	public TextView titleView;

	public PullToRefreshRecyclerViewEx refreshLayout;

	public OrderFilterFragment orderLoader;

	public PageDialogFragment historyLoader;

	public PositionAdapter listAdapter;


	/**
	 * Both child fragments get the arguments from their builders; their host and fragment manager
	 * are filled in by setupViews, because getChildFragmentManager needs an attached fragment.
	 */
	public OrdersBaseFragment() {
		final FragmentBuilder filterBuilder = new OrderFilterFragmentImpl.OrderFilterFragmentFactory();
		final OrderFilterFragmentImpl filterFragment = new OrderFilterFragmentImpl();
		filterFragment.setArguments(filterBuilder.args());
		orderLoader = filterFragment;
		final FragmentBuilder pageBuilder = new BoundPageDialogFragment.BoundPageDialogFragmentBuilder();
		final BoundPageDialogFragment pageFragment = new BoundPageDialogFragment();
		pageFragment.setArguments(pageBuilder.args());
		historyLoader = pageFragment;
	}

	// ======================================================================================
	// ActionController methods
	// ======================================================================================

	@Override
	public void setupViews() {
		this.titleView.setText(R.string.ry);

		final android.support.v4.app.FragmentManager fm = getChildFragmentManager();
		this.orderLoader.host = this;
		this.orderLoader.fragmentManager = fm;
		this.historyLoader.host = this;
		this.historyLoader.fragmentManager = fm;

		final RecyclerView viewList = (RecyclerView) refreshLayout.refreshableView;
		viewList.setLayoutManager(new LinearLayoutManager(activity));
		viewList.addItemDecoration(new DashedDividerDecoration());
		listAdapter = new PositionAdapter(this, viewList);
		viewList.setAdapter(listAdapter);
		viewList.setHasFixedSize(true);

		// Only a top pull is allowed at first; onEvent switches to BOTH once the adapter is no
		// longer a stub.
		refreshLayout.setMode(Animation2.RefreshMode.PULL_FROM_START);
		refreshLayout.onRefreshListener2 = new ViewTransitions.TransitionCallbacks<RecyclerView>() {

			@Override
			public final void onAnimationStart(Animation2 refresh) {
				final BaseFragment self = OrdersBaseFragment.this;
				self.view.startNow();
			}

			@Override
			public final void onAnimationEnd(Animation2 refresh) {
				final OrdersBaseFragment self = OrdersBaseFragment.this;
				// Nothing is queued unless the fragment is refreshable and the session is active.
				// The task and its callback get the value of getModel().copy(), not the model
				// itself.
				if (self.isRefreshable() && self.isSessionActive()) {
					final OrderQueryState copy = (OrderQueryState) self.getModel().copy();
					final ExecutionHistoryController presenter = (ExecutionHistoryController) self.getComponent();
					self.showProgress();
					final RefreshTask task = new RefreshTask(presenter, true, copy);
					// The callback is added to what enqueue returns, so the result handling is
					// tied to this "iterate" request.
					presenter.enqueue("iterate", copy, presenter.tracing, task).addListener(
							new PendingOrderRefreshCallback(self, true, copy));
				}
			}
		};
		refreshLayout.onRefreshListener = null;

		// loading more from the end is only allowed while the order list reports further pages
		final PullToRefreshRecyclerViewEx.ItemPredicate predicate = new PullToRefreshRecyclerViewEx.ItemPredicate() {

			@Override
			public boolean matches(Animation2 refresh, Animation2.RefreshMode mode) {
				// A pull from the end is refused while the order list is null or its flag is
				// false; every other mode, and an end pull with the flag set, is allowed.
				if (mode == Animation2.RefreshMode.PULL_FROM_END) {
					final FlaggedList orders =
							((OrderQueryState) OrdersBaseFragment.this.getModel()).orders;
					if (orders == null || !orders.flag) {
						return false;
					}
				}
				return true;
			}
		};
		// The predicate only takes effect through this binding, which pairs it with the same
		// layout.
		refreshLayout.refreshBinding = new RefreshBinding(refreshLayout, predicate);
	}

	@Override
	public void onEvent(LifecycleEvent request, Object... args) {
		if (!isRefreshable()) {
			return;
		}

		final PositionAdapter adapter = listAdapter;
		adapter.setStubMode(true);
		// The cast assumes the callback's model is an OrderQueryState, and buildItems must return
		// an ArrayList because of the cast on the next line.
		final List sourceItems = ((OrderQueryState) adapter.callback.getModel()).buildItems();
		final int cachedCount = adapter.items.size();
		final int sourceCount = ((ArrayList) sourceItems).size();
		// Worked case: 20 items are shown, 30 are built, and a REFRESH arrives with Boolean.TRUE
		// as its first argument. The items are replaced, 10 rows are announced as inserted from
		// row 20, and the list scrolls to row 20. A missing first argument, any other value (it is
		// compared by identity with Boolean.TRUE), or a list that did not grow takes the full
		// replace below.
		if (LifecycleEvent.REFRESH == request &&
				ArrayUtils.getOrNull(args, 0, null) == Boolean.TRUE && cachedCount < sourceCount) {
			ListUtils.setAll(adapter.items, sourceItems);
			adapter.notifyItemRangeInserted(cachedCount, sourceCount - cachedCount);
			adapter.recyclerView.scrollToPosition(cachedCount);
		}
		else {
			ListUtils.setAll(adapter.items, sourceItems);
			adapter.notifyDataSetChanged();
		}
		// The mode is chosen after the items change: a stub adapter allows only a top pull, and
		// any other allows both ends.
		refreshLayout.setMode(this.listAdapter.isStub() ?
				Animation2.RefreshMode.PULL_FROM_START : Animation2.RefreshMode.BOTH);
	}

	@Override
	public void reset2() {
		super.reset2();
		final Animation2 refreshLayout = this.refreshLayout;
		// refreshLayout is null after OrdersFragment.onDestroyView, so the indicator is only
		// completed while the view exists.
		if (refreshLayout != null) {
			refreshLayout.onRefreshComplete();
		}
	}

}
