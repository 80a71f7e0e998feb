/*
 * Lists chart row styles in a recycler view. markStarted sets up the list with a RowStyleAdapter
 * bound to this fragment. onAction resets that adapter when the fragment is refreshable and the
 * adapter exists.
 */
package app.ui.setting.chart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.bulletin.task.BaseFragment;
import app.setting.order.GraphSettingModel;
import app.setting.order.SymbolSettingFragment;
import app.ui.channel.list.RowStyleAdapter;
import app.recycler.decoration.DashedDividerDecoration;

public class ChartSettingFragment extends BaseFragment
	implements SymbolSettingFragment.SymbolSettingListener
{
	public RecyclerView recyclerView;
	public RowStyleAdapter adapter;

	@Override
	public String getName()
	{
		// This fixed name is the fragment's identifier.
		return "view.setting.graph.chart";
	}

	@Override
	public void markStarted()
	{
		super.markStarted();

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.addItemDecoration(new DashedDividerDecoration());
		recyclerView.setAdapter(adapter = new RowStyleAdapter(this));
		recyclerView.setHasFixedSize(false);
	}

	@Override
	public void onAction(Object action, Object... params)
	{
		if (!isRefreshable())
			return;

		// The adapter is null until markStarted has run, so actions that arrive earlier are
		// ignored.
		if (adapter != null)
		{
			GraphSettingModel model = getModel();
			adapter.reset();
		}
	}
}
