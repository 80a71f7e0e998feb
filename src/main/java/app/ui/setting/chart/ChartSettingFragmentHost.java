/*
 * Concrete chart-setting fragment that inflates its layout, binds the recycler view, and sends
 * onAction through the UI-thread executor. onCreate registers this object with lifecycleHelper.
 * onViewCreated notifies the helper, which calls onViewChanged, and onViewChanged finds the
 * recycler and then calls markStarted. onDestroyView drops the view references, so a later view
 * cycle repeats the binding. The nested creator builds instances of this class with the builder's
 * arguments.
 */
package app.ui.setting.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChartSettingFragmentHost
	extends ChartSettingFragment implements HasViews, OnViewChangedListener
{
	public View contentView;
	public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

	public ChartSettingFragmentHost()
	{
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The static binder points at this fragment's helper only while super.onCreate runs, and its
		// previous value is put back afterwards.
		OnViewChangedNotifier currentBinder = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		// The registration goes to the notifier just installed, which is lifecycleHelper.
		OnViewChangedNotifier.registerOnViewChangedListener(this);

		super.onCreate(savedInstanceState);

		OnViewChangedNotifier.replaceNotifier(currentBinder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// contentView is cleared first, so each call inflates a fresh layout.
		contentView = null;
		if (contentView == null)
		{
			// attachToRoot is false; the fragment manager attaches the returned view to the
			// container.
			contentView = inflater.inflate(R.layout.f3, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		contentView = null;
		// The adapter field is kept; only view references are cleared.
		recyclerView = null;
	}

	@Override
	public void onAction(final Object action, final Object... params)
	{
		// The base handling is passed to UiThreadExecutor.runTask as a Runnable with zero delay instead of being
		// run inline.
		UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public void run()
			{
				ChartSettingFragmentHost.super.onAction(action, params);
			}
		}, 0L);
	}

	@Override
	public void onViewChanged(HasViews viewFinder)
	{
		// recyclerView is bound before markStarted, which configures it.
		recyclerView = viewFinder.internalFindViewById(R.id.p4);

		markStarted();
	}

	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		View view = contentView;

		// Returns null before onCreateView or after onDestroyView, when contentView is null.
		return view == null ? null : (T)view.findViewById(id);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// This is what leads to onViewChanged and so to markStarted.
		lifecycleHelper.notifyViewChanged(this);
	}

	public static class ChartSettingFragmentCreator extends FragmentBuilder<ChartSettingFragmentCreator, ChartSettingFragment>
	{
		/**
		 * Callers typed to the base class receive this subclass, with the builder's args set.
		 */
		@Override public ChartSettingFragment build() { ChartSettingFragmentHost fragment = new ChartSettingFragmentHost(); fragment.setArguments(args); return fragment; }
	}
}
