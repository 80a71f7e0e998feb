/*
 * Subclass of TabListFragment that inflates the tab-strip layout, binds tabLayout through the
 * AndroidAnnotations view notifier and posts the superclass lifecycle handlers to the UI thread.
 * onCreate registers this fragment with its own notifier. onViewCreated fires that notifier, which
 * calls onViewChanged. onViewChanged binds the strip and then calls markStarted.
 */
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
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedTabListFragment extends TabListFragment implements HasViews, OnViewChangedListener { 
	public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static binder is replaced by this fragment's binder only while super.onCreate runs, then
		// the previous one is put back.
		final OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		// Registration goes to whichever notifier is current, so this must run after
		// replaceNotifier has installed viewBinder.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The inflater is set before super.onCreate so it is ready for syncTabs.
		layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousBinder);
	}

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView inflates the layout and after onDestroyView.
        return (T)(rootView == null ? null : rootView.findViewById(id));
    }

    public View rootView;

	private Map<View.OnClickListener,View> listenerMap;

	{
		listenerMap = new HashMap<View.OnClickListener,View>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is cleared first, so every call inflates a new copy of the layout.
		rootView = null;
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.h1, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing both references makes internalFindViewById return null and stops later handlers
		// from touching the destroyed strip.
		rootView = null;
		tabLayout = null;
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// tabLayout must be set before markStarted, because the started and event handlers read
		// it.
		tabLayout = finder.internalFindViewById(R.id.x2);
		markStarted();
	}

	@Override
	public void onEvent(LifecycleEvent event, Object... extra) {
		// runTask with an empty id and zero delay posts the superclass body to the UI thread. The
		// varargs array is captured as passed.
		UiThreadExecutor.runTask("", () -> super.onEvent(event, extra), 0L);
	}  
	
	@Override
	public void onStarted() { 
		UiThreadExecutor.runTask("", () -> super.onStarted(), 0L);
	} 
	
	@Override
	public void onResumed() { 
		UiThreadExecutor.runTask("", () -> super.onResumed(), 0L);
	} 
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// super.onViewCreated is not called; this only triggers the notifier, which runs
		// onViewChanged on this fragment.
		viewBinder.notifyViewChanged(this);
	}
	@Override
	public void handleResult(Model model, LifecycleEvent notifiedEvent, RemotingResult result, boolean actionSuccess, Object... extras) {
		UiThreadExecutor.runTask("", () -> { super.handleResult(model, notifiedEvent, result, actionSuccess, extras);  }, 0L);
	}
}
