package app.ui.setting.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.lightfx.fx.R;

public final class ChartSettingFragmentHost
	extends ChartSettingFragment implements m.a.a.c.a, m.a.a.c.b
{
	public View contentView;
	public final m.a.a.c.c_2 lifecycleHelper = new m.a.a.c.c_2();

	public ChartSettingFragmentHost()
	{
		new HashMap<>();
	}

	@Override
	public void c0(Bundle savedInstanceState)
	{
		// The static binder points at this fragment's helper only while super.c0 runs, and its
		// previous value is put back afterwards.
		m.a.a.c.c_2 currentBinder = m.a.a.c.c_2.b;
		m.a.a.c.c_2.b = lifecycleHelper;
		m.a.a.c.c_2.b(this);

		super.c0(savedInstanceState);

		m.a.a.c.c_2.b = currentBinder;
	}

	@Override
	public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = null;
		if (contentView == null)
		{
			contentView = inflater.inflate(R.layout.f3, container, false);
		}
		return contentView;
	}

	@Override
	public void i0()
	{
		// The view references are cleared after the base teardown, so g returns null from then on.
		super.i0();

		contentView = null;
		recyclerView = null;
	}

	@Override
	public void onAction(final Object action, final Object... params)
	{
		// The base handling is passed to m.a.a.a.a as a Runnable with zero delay instead of being
		// run inline.
		m.a.a.a.a("", new Runnable()
		{
			@Override
			public void run()
			{
				ChartSettingFragmentHost.super.onAction(action, params);
			}
		}, 0L);
	}

	@Override
	public void j(m.a.a.c.a viewFinder)
	{
		// This lookup must happen before markStarted, which uses recyclerView at once.
		recyclerView = viewFinder.g(R.id.p4);

		markStarted();
	}

	@Override
	public <T extends View> T g(int id)
	{
		View view = contentView;

		return view == null ? null : (T)view.findViewById(id);
	}

	@Override
	public void w0(View view, Bundle savedInstanceState)
	{
		lifecycleHelper.a(this);
	}

	public static class ChartSettingFragmentCreator extends m.a.a.b.b<ChartSettingFragmentCreator, ChartSettingFragment>
	{}
}
