/*
 * Shows the indicator settings for one IndicatorArea in an expandable list, with one group open at
 * a time. markStarted installs a GroupedIndicatorAdapter and an expand listener. When a group
 * expands, the listener collapses the group that was open before and records the new selection in
 * model.settingsData. onAction rebuilds the adapter's groups from those settings. onHiddenChanged
 * reports each visibility change under the fragment's name.
 */
package app.ui.setting.chart;

import android.widget.ExpandableListView;

import app.analytics.AnalyticsReporter;
import app.mobile.settings.IndicatorSettings;
import app.bulletin.task.BaseFragment;
import app.setting.order.GraphSettingModel;
import app.setting.order.SymbolSettingFragment;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.indicator.Indicator;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;

public class IndexSettingFragment extends BaseFragment
	implements SymbolSettingFragment.SymbolSettingListener
{
	public ExpandableListView listView;
	public GroupedIndicatorAdapter adapter;

	public IndicatorArea indicatorArea;

	@Override
	public String getName()
	{
		// indicatorArea must be set before this runs, including when onHiddenChanged calls it; for
		// example, an area named X gives "view.setting.graph.indexX".
		return "view.setting.graph.index" + indicatorArea.name();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);

		// Reports true when the fragment becomes visible and false when it is hidden.
		AnalyticsReporter.logTrace(getName(), "visible", !hidden);
	}

	@Override
	public void markStarted()
	{
		super.markStarted();

		listView.setAdapter(adapter = new GroupedIndicatorAdapter(getActivity(), this));

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			// Starts at -1, so on the first expansion collapseGroup receives -1.
			int lastGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition)
			{
				if (!isRefreshable())
					return;

				GraphSettingModel model = getModel();

				if (lastGroup != groupPosition)
				{
					listView.collapseGroup(lastGroup);
				}
				lastGroup = groupPosition;

				Indicator indicator = (Indicator)adapter.getGroup(groupPosition);
				// A group without an item records a null selection for its area; otherwise the
				// item's type is recorded.
				if (indicator.getItem() == null)
				{
					model.settingsData.putSelection(indicator.getArea2(), null);
				}
				else
				{
					model.settingsData.putSelection(indicator.getArea2(), indicator.getItem().getType());
				}
			}
		});
	}

	@Override
	public void onAction(Object action, Object... params)
	{
		if (!isRefreshable()) return;

		if (adapter != null)
		{
			GraphSettingModel model = getModel();
			// The area comes from adapter.presenter, not from this fragment's indicatorArea field.
			IndicatorArea area = adapter.presenter.indicatorArea;
			IndicatorSettings settings = model.settingsData;
			// With null settings the existing groups and the list stay as they are.
			if (settings != null)
			{
				adapter.groups = adapter.new GroupList(settings, area);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
