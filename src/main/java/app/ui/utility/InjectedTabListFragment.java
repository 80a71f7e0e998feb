package app.ui.utility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.session.model.Model;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;

import java.util.HashMap;
import java.util.Map;

public final class InjectedTabListFragment extends TabListFragment implements m.a.a.c.a, m.a.a.c.b { 
	public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();

	@Override
	public void c0(Bundle savedInstanceState) {
		// The static binder is replaced by this fragment's binder only while super.c0 runs, then
		// the previous one is put back.
		final m.a.a.c.c_2 previousBinder = m.a.a.c.c_2.b;
		m.a.a.c.c_2.b = viewBinder;
		m.a.a.c.c_2.b(this);
		// The inflater is set before super.c0 so it is ready for syncTabs.
		layoutInflater = (LayoutInflater) r().getSystemService("layout_inflater");
		super.c0(savedInstanceState);
		m.a.a.c.c_2.b = previousBinder;
	}

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T g(int id) {
        // Returns null before g0 inflates the layout and after i0.
        return (T)(rootView == null ? null : rootView.findViewById(id));
    }

    public View rootView;

	private Map<View.OnClickListener,View> listenerMap;

	{
		listenerMap = new HashMap<View.OnClickListener,View>();
	}

	@Override
	public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated fresh on every call; an earlier root is never reused.
		rootView = null;
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.h1, container, false);
		}
		return rootView;
	}

	@Override
	public void i0() {
		super.i0();
		// View references are dropped so a later view does not reuse stale ones.
		rootView = null;
		tabLayout = null;
	}

	@Override
	public void j(m.a.a.c.a finder) {
		tabLayout = finder.g(R.id.x2);
		// markStarted is called only after tabLayout is bound.
		markStarted();
	}

	@Override
	public void onRefresh(LifecycleEvent event, Object... extra) {
		m.a.a.a.a("", () -> super.onRefresh(event, extra), 0L);
	}  
	
	@Override
	public void onStarted() { 
		m.a.a.a.a("", () -> super.onStarted(), 0L);
	} 
	
	@Override
	public void onResumed() { 
		m.a.a.a.a("", () -> super.onResumed(), 0L);
	} 
	@Override
	public void w0(View view, Bundle savedInstanceState) {
		viewBinder.a(this);
	}
	@Override
	public void onActionResult(Model model, LifecycleEvent notifiedEvent, RemotingResult result, boolean actionSuccess, Object... extras) {
		m.a.a.a.a("", () -> { super.onActionResult(model, notifiedEvent, result, actionSuccess, extras);  }, 0L);
	}
}
