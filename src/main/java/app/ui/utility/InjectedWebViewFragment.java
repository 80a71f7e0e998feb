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

public final class InjectedWebViewFragment extends WebViewFragment implements m.a.a.c.a, m.a.a.c.b { 
	public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();

	@Override
	public void c0(Bundle savedInstanceState) {
		// The static binder is replaced by this fragment's binder only while super.c0 runs, then
		// the previous one is put back.
		final m.a.a.c.c_2 previousBinder = m.a.a.c.c_2.b;
		m.a.a.c.c_2.b = viewBinder;
		m.a.a.c.c_2.b(this);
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
		rootView = null;
		if (rootView == null) {
			// The layout is inflated fresh on every call.
			rootView = inflater.inflate(R.layout.h3, container, false);
		}
		return rootView;
	}

	@Override
	public void i0() {
		super.i0();
		// The bound views are released here. webView is left for onDestroyed, which loads a blank
		// page and destroys it.
		rootView = null;

		this.container = null;
		this.backButton = null;
		this.refreshButton = null;
		this.titleView = null;
		this.progressBar = null;

	}

	@Override
	public void j(m.a.a.c.a finder) {

		// Any of these lookups can return null if the id is absent from the layout. Only
		// backButton is checked before use.
		container = finder.g(R.id.x5);

		backButton = finder.g(R.id.ij);

        refreshButton = finder.g(R.id.ik);

        titleView = finder.g(R.id.ii);
		
		progressBar = finder.g(R.id.kl);

        if (null != backButton) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.isPaused();
                }
            });

        }

		// markStarted is called only after every view is bound.
		markStarted();
	}

	@Override
	public void onRefresh(LifecycleEvent event, Object... extra) {
		// The superclass body runs through m.a.a.a.a with an empty label and 0L, as do
		// onActionResult and onDestroyed.
		m.a.a.a.a("", () -> super.onRefresh(event, extra), 0L);
	}  
	
	@Override
	public void w0(View view, Bundle savedInstanceState) {
		viewBinder.a(this);
	}
	@Override
	public void onActionResult(Model model, LifecycleEvent notifiedEvent, RemotingResult result, boolean actionSuccess, Object... extras) {
		m.a.a.a.a("", () -> { super.onActionResult(model, notifiedEvent, result, actionSuccess, extras);  }, 0L);
	}
	@Override
	public void onDestroyed() {
		m.a.a.a.a("", () ->  super.onDestroyed(), 0L);
	}
}
