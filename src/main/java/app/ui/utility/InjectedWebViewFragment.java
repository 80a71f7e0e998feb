/*
 * Subclass of WebViewFragment that inflates the web page layout and binds its container, buttons,
 * title and progress bar through the AndroidAnnotations view notifier. It also posts the
 * superclass event, result and destroy handlers to the UI thread. Binding happens when
 * onViewCreated fires viewBinder, which calls onViewChanged because onCreate registered this
 * fragment while viewBinder was the current notifier.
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

public final class InjectedWebViewFragment extends WebViewFragment implements HasViews, OnViewChangedListener { 
	public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static binder is replaced by this fragment's binder only while super.onCreate runs, then
		// the previous one is put back.
		final OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		// Must come after replaceNotifier so the listener is added to viewBinder rather than the
		// previous notifier.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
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
		// Reset before the check, so each call inflates a fresh copy of the layout.
		rootView = null;
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.h3, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// All bound views are dropped after destruction, so later lookups give null and no handler
		// reaches a destroyed widget.
		rootView = null;

		this.container = null;
		this.backButton = null;
		this.refreshButton = null;
		this.titleView = null;
		this.progressBar = null;

	}

	@Override
	public void onViewChanged(HasViews finder) {

		// Each lookup yields null when the id is absent from the inflated layout or the root view
		// is gone.
		container = finder.internalFindViewById(R.id.x5);

		backButton = finder.internalFindViewById(R.id.ij);

        refreshButton = finder.internalFindViewById(R.id.ik);

        titleView = finder.internalFindViewById(R.id.ii);
		
		progressBar = finder.internalFindViewById(R.id.kl);

        // The null check keeps binding going when the layout has no back button.
        if (null != backButton) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click calls isPaused on view and discards the returned value.
                    view.isPaused();
                }
            });

        }

		// Called only after every view field is assigned, since the superclass setup and event
		// code read them.
		markStarted();
	}

	@Override
	public void onEvent(LifecycleEvent event, Object... extra) {
		// The superclass body runs through UiThreadExecutor.runTask with an empty label and 0L, as do
		// onActionResult and onDestroyed.
		UiThreadExecutor.runTask("", () -> super.onEvent(event, extra), 0L);
	}  
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Fires the notifier so onViewChanged binds the views; the superclass onViewCreated is not
		// invoked.
		viewBinder.notifyViewChanged(this);
	}
	@Override
	public void handleResult(Model model, LifecycleEvent notifiedEvent, RemotingResult result, boolean actionSuccess, Object... extras) {
		UiThreadExecutor.runTask("", () -> { super.handleResult(model, notifiedEvent, result, actionSuccess, extras);  }, 0L);
	}
	@Override
	public void onDestroyed() {
		UiThreadExecutor.runTask("", () ->  super.onDestroyed(), 0L);
	}
}
