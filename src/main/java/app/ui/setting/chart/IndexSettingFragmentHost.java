package app.ui.setting.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.lightfx.fx.R;

public final class IndexSettingFragmentHost
	extends IndexSettingFragment implements m.a.a.c.a, m.a.a.c.b
{
	public View contentView;
	public final m.a.a.c.c_2 lifecycleHelper = new m.a.a.c.c_2();

	public IndexSettingFragmentHost()
	{
		new HashMap<>();
	}

	@Override
	public void c0(Bundle savedInstanceState)
	{
		// The helper is the static binder only for the duration of super.c0, and the previous
		// value is restored afterwards.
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
			contentView = inflater.inflate(R.layout.f6, container, false);
		}
		return contentView;
	}

	@Override
	public void i0()
	{
		// Views are released after the base teardown, so g answers null from then on.
		super.i0();

		contentView = null;
		listView = null;
	}

	@Override
	public void onAction(final Object action, final Object... params)
	{
		// The base onAction runs through m.a.a.a.a with a zero delay rather than directly.
		m.a.a.a.a("", new Runnable()
		{
			@Override
			public void run()
			{
				IndexSettingFragmentHost.super.onAction(action, params);
			}
		}, 0L);
	}

	@Override
	public void j(m.a.a.c.a viewFinder)
	{
		// listView has to be bound before markStarted, which sets its adapter.
		listView = viewFinder.g(R.id.p8);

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

	public static class IndexSettingFragmentCreator extends m.a.a.b.b<IndexSettingFragmentCreator, IndexSettingFragment>
	{}
}
