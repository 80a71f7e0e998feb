/*
 * Concrete index-setting fragment that inflates its layout, binds the expandable list, and sends
 * onAction to the UI-thread executor. During onCreate, this object is registered with
 * lifecycleHelper. Once the view exists, onViewCreated notifies that helper, and it calls
 * onViewChanged. onViewChanged looks up the list and only then calls markStarted. onDestroyView
 * clears contentView and listView, so the lookup and markStarted run again on the next view. The
 * nested creator returns instances of this class.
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

public final class IndexSettingFragmentHost
	extends IndexSettingFragment implements HasViews, OnViewChangedListener
{
	public View contentView;
	public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

	public IndexSettingFragmentHost()
	{
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The helper is the static binder only for the duration of super.onCreate, and the previous
		// value is restored afterwards.
		OnViewChangedNotifier currentBinder = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		// The listener is registered on the notifier installed just above, which is
		// lifecycleHelper.
		OnViewChangedNotifier.registerOnViewChangedListener(this);

		super.onCreate(savedInstanceState);

		OnViewChangedNotifier.replaceNotifier(currentBinder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Clearing contentView first means a new layout is inflated on every call.
		contentView = null;
		if (contentView == null)
		{
			// The view is not attached to container here; attaching it is left to the fragment
			// manager.
			contentView = inflater.inflate(R.layout.f6, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		contentView = null;
		// Only the view references are dropped; the adapter field keeps its value.
		listView = null;
	}

	@Override
	public void onAction(final Object action, final Object... params)
	{
		// The base onAction runs through UiThreadExecutor.runTask with a zero delay rather than directly.
		UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public void run()
			{
				IndexSettingFragmentHost.super.onAction(action, params);
			}
		}, 0L);
	}

	@Override
	public void onViewChanged(HasViews viewFinder)
	{
		// listView has to be bound before markStarted, which sets its adapter and expand listener.
		listView = viewFinder.internalFindViewById(R.id.p8);

		markStarted();
	}

	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		View view = contentView;

		// Gives null when no view is held, which is before inflation or after onDestroyView.
		return view == null ? null : (T)view.findViewById(id);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Starts the chain through onViewChanged that binds listView and calls markStarted.
		lifecycleHelper.notifyViewChanged(this);
	}

	public static class IndexSettingFragmentCreator extends FragmentBuilder<IndexSettingFragmentCreator, IndexSettingFragment>
	{
		/**
		 * The builder's arguments are put on a new instance of this subclass, which is returned
		 * under the base type.
		 */
		@Override public IndexSettingFragment build() { IndexSettingFragmentHost fragment = new IndexSettingFragmentHost(); fragment.setArguments(args); return fragment; }
	}
}
