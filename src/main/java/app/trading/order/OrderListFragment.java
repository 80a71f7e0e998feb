/*
 * Shows a pull-to-refresh list of order rows, with two child fragments that share this controller.
 * The constructor creates both child fragments, and setupViews links them to the child fragment
 * manager, prepares the recycler, and installs the pull handlers. When a pull's animation ends, a
 * copy of the model is sent as an "iterate" request with a PortfolioRefreshCallback listener.
 * onEvent rebuilds the rows from the model, then either inserts only the new rows or reloads the
 * whole list. It then allows pulls from both ends only while rows exist. reset2 ends any refresh
 * indicator that is still showing.
 */
package app.trading.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.request.session.ActionController;
import app.trade.action.ItemPagerFragment;
import app.trade.action.ItemPagerFragmentImpl;
import app.trade.action.TradeFilterFragment;
import app.trade.action.OrderActionFragment;
import app.trade.view.OrderListAdapter;
import app.trade.view.OrderItem;
import app.state.LifecycleEvent;
import app.list.refresh.RefreshBinding;
import app.recycler.decoration.DashedDividerDecoration;
import app.ui.view.support.ViewTransitions;
import app.ui.drawable.Animation2;
import app.ui.drawable.Animation2.RefreshMode;
import app.util.core.ArrayUtils;
import app.util.core.ListUtils;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;
import jp.lightfx.fx.R;

import java.util.List;
import org.androidannotations.api.builder.FragmentBuilder;

public class OrderListFragment extends ActionController
{
	public static final int DEFAULT_INDEX = 0;

	public TextView titleView;

	public PullToRefreshRecyclerViewEx refreshView;

	public TradeFilterFragment         primaryFragment;
	public OrderListAdapter            listAdapter;

	public ItemPagerFragment           secondaryFragment;

	public OrderListFragment()
	{
		// Each builder is used only for its args(); the fragment instance is constructed directly
		// and receives those arguments.
		FragmentBuilder primaryCreator = new OrderActionFragment.Holder();
		OrderActionFragment primary = new OrderActionFragment();
		primary.setArguments(primaryCreator.args());
		primaryFragment = primary;

		FragmentBuilder secondaryCreator = new ItemPagerFragmentImpl.ItemPagerFragmentFactory();
		ItemPagerFragmentImpl secondary = new ItemPagerFragmentImpl();
		secondary.setArguments(secondaryCreator.args());
		secondaryFragment = secondary;
	}

	@Override
	public void setupViews()
	{
		titleView.setText(R.string.t2);

		android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
		// Host and fragment manager are assigned here rather than in the constructor, so neither
		// child fragment has them until setupViews has run.
		primaryFragment.host = this;
		primaryFragment.fragmentManager = fragmentManager;
		secondaryFragment.host = this;
		secondaryFragment.fragmentManager = fragmentManager;

		RecyclerView recyclerView = refreshView.refreshableView;
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.addItemDecoration(new DashedDividerDecoration());
		// The adapter is kept in listAdapter, and onEvent later reads its items, recyclerView and
		// host from there.
		recyclerView.setAdapter(listAdapter = new OrderListAdapter(this, recyclerView));
		recyclerView.setHasFixedSize(true);

		// The list starts with only pull-from-start; onEvent switches to BOTH once there is at
		// least one row.
		refreshView.setMode(RefreshMode.PULL_FROM_START);
		refreshView.onRefreshListener2 = new ViewTransitions.TransitionCallbacks<RecyclerView>()
		{
			@Override
			public final void onAnimationStart(Animation2 animation)
			{
				view.startNow();
			}

			@Override
			public final void onAnimationEnd(Animation2 animation)
			{
				// The request is sent only while the fragment is refreshable and the session is
				// active; otherwise the pull ends here with no request.
				if (isRefreshable() && isSessionActive())
				{
					// The request is built from the copy returned by getModel().copy() rather than
					// from the model the list is showing.
					OrderHistoryModel model = (OrderHistoryModel) getModel().copy();
					OrderHistoryController controller = getComponent();
					showProgress();
					// The same flag value true and the same model copy go to both the
					// EligibilityTask and the PortfolioRefreshCallback listener.
					EligibilityTask task = new EligibilityTask(controller, true, model);
					controller.enqueue("iterate", model, controller.tracing, task)
						.addListener(new PortfolioRefreshCallback(OrderListFragment.this, true, model));
				}
			}
		};
		// Pulls are handled only through onRefreshListener2, so the single-callback listener is
		// cleared.
		refreshView.onRefreshListener = null;

		refreshView.refreshBinding = new RefreshBinding(
			refreshView, new PullToRefreshRecyclerViewEx.ItemPredicate()
		{
			@Override
			public boolean matches(Animation2 source, RefreshMode refreshMode)
			{
				// Pull-from-start and BOTH are always accepted; pull-from-end is refused when
				// model.orders is null or its flag is false.
				if (refreshMode == RefreshMode.PULL_FROM_END)
				{
					OrderHistoryModel model = getModel();
					if (model.orders == null || !model.orders.flag)
						return false;
				}
				return true;
			}
		});
	}

	@Override
	public void onEvent(LifecycleEvent event, Object... params)
	{
		if (!isRefreshable()) return;

		OrderListAdapter adapter = listAdapter;
		// Stub mode is switched on before the rows are rebuilt from the host's model.
		adapter.setStubMode(true);
		OrderHistoryModel model = adapter.host.getModel();
		List<OrderItem> items = model.buildRows();

		// 当只有这种情况，某种Item的一页获得了比上次更多的数据的时候可以以notifyItemInsered的方式
		// 自动刷新，其它情况需要用notifyDataSetChanged
		int oldSize = adapter.items.size();
		int newSize = items.size();
		// Boolean.TRUE == compares identity, so only the TRUE constant, autoboxed true included,
		// qualifies. notifyItemRangeInserted and scrollToPosition receive oldSize, the index of the first new row. For
		// example, growing from 20 to 35 rows passes 20.
		if (LifecycleEvent.REFRESH == event &&
			Boolean.TRUE == ArrayUtils.getOrNull(params, 0, null) && oldSize < newSize)
		{
			ListUtils.setAll(adapter.items, items);
			adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
			adapter.recyclerView.scrollToPosition(oldSize);
		}
		else
		{
			ListUtils.setAll(adapter.items, items);
			adapter.notifyDataSetChanged();
		}

		// For example, a rebuild that yields zero rows leaves only PULL_FROM_START, so pulling
		// from the end for more is offered only once rows exist.
		refreshView.setMode(
			listAdapter.items.isEmpty() ? RefreshMode.PULL_FROM_START : RefreshMode.BOTH);
	}

	@Override
	public void reset2()
	{
		super.reset2();

		// refreshView is null-checked because reset2 can run while the view field is unset.
		if (refreshView != null)
		{
			refreshView.onRefreshComplete();
		}
	}
}
