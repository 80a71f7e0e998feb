/*
 * Fragment side of the splash screen, layered over SplashPresenter in the AndroidAnnotations
 * pattern. It inflates R.layout.h0, answers view lookups from that root, and moves the presenter's
 * event, result, setup and teardown callbacks onto the UI thread before the inherited logic runs.
 * Creation order matters: onCreate registers the fragment with its own notifier, onViewCreated
 * fires that notifier, and onViewChanged then calls markStarted. The presenter is therefore marked
 * started only once the view hierarchy exists.
 */
package app.ui.utility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.HashMap;

import app.session.model.Model;
import app.state.LifecycleEvent;

import jp.lightfx.fx.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashFragment extends SplashPresenter implements HasViews, OnViewChangedListener {

	public View rootView;

	/**
	 * Notifier private to this instance; onCreate makes it the global notifier only for the
	 * duration of super.onCreate.
	 */
	public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

	public SplashFragment() {
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// This fragment's notifier is installed only while super.onCreate runs, so the registration
		// above goes to it. The previous notifier is restored afterwards.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId) {
		// Returns null before onCreateView and after onDestroyView, because rootView is set only
		// between them.
		View rootView = this.rootView;
		return rootView == null ? null : rootView.findViewById(viewId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = null;
		if (rootView == null) {
			// attachToRoot is false because the framework adds the returned view to the container
			// itself.
			rootView = inflater.inflate(R.layout.h0, container, false);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Fires onViewChanged, which runs markStarted once the view exists.
		lifecycleHelper.notifyViewChanged(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared after super so the inherited teardown can still look up views; later lookups
		// then return null.
		rootView = null;
	}

	@Override
	public void onEvent(final LifecycleEvent reload, final Object... status) {
		// Each wrapped callback is queued with UiThreadExecutor under id "" and delay 0, so the
		// inherited code runs on the UI thread even when a background task makes the call.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				// SplashFragment.super reaches the SplashPresenter implementation; a plain call
				// would re-enter this override and keep posting itself.
				SplashFragment.super.onEvent(reload, status);
			}
		}, 0L);
	}

	@Override
	public void handleResult(final Model model, final LifecycleEvent reload, final RemotingResult data, final boolean deferred, final Object... userStatus) {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				SplashFragment.super.handleResult(model, reload, data, deferred, userStatus);
			}
		}, 0L);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		markStarted();
	}

	@Override
	public void setupViews() {		
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				SplashFragment.super.setupViews();
			}
		}, 0L);
	}
	
	@Override
	public void onDestroyed() {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				SplashFragment.super.onDestroyed();
			}
		}, 0L);
	}
	
}
