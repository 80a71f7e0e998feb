/*
 * Concrete list screen built on VerifyBaseFragment, binding its views through onViewCreated and
 * onViewChanged in the same way as CustomerVerifyFragment. onViewChanged supplies the confirm and
 * pulse buttons, status text and RecyclerView that the base class relies on, and onDestroyView
 * clears them again. Events and remoting results run the base logic only from posted tasks.
 */
package app.customer.identity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.session.model.Model;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * List variant with the same notifier swap as CustomerVerifyFragment; remoting callbacks are
 * posted through UiThreadExecutor.runTask with a zero delay.
 */
public final class VerifyListFragment extends VerifyBaseFragment implements HasViews, OnViewChangedListener {

	public static final int DEFAULT_FLAGS = 0;
	public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
	public View localView;

	public VerifyListFragment() {
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// this fragment's notifier is the current one while it registers and creates
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public <T extends View> T internalFindViewById(int resid) {
		// This is null outside the view's lifetime, so onViewChanged may receive null views and
		// checks confirmButton before using it.
		return localView == null ? null : (T) localView.findViewById(resid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// As in CustomerVerifyFragment, every call inflates a new layout.
		localView = null;
		if (localView == null) {
			localView = inflater.inflate(R.layout.dn, container, false);
		}
		return localView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		localView = null;
		this.confirmButton = null;
		this.pulseButton = null;
		this.statusText = null;
		this.listView = null;
	}

	/**
	 * This replaces the base onEvent rather than delegating to it: the same isRefreshable check
	 * and adapter refresh run inside the posted task.
	 */
	@Override
	public void onEvent(LifecycleEvent event, Object... args) {
		final LifecycleEvent evt = event;
		Runnable localRunnable = new Runnable() {
			@Override
			public void run() {
				int flags = DEFAULT_FLAGS;
				// isRefreshable is checked when the task runs, not when the event arrived, so a
				// state change in between decides whether the refresh happens.
				if (VerifyListFragment.super.isRefreshable()) {
					VerifyListFragment.super.adapter.refresh(evt);
				}
			}
		};
		UiThreadExecutor.runTask("", localRunnable, 0L);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// Only the confirm button gets a listener here; the pulse button's debounced listener and
		// the adapter come from setupViews.
		confirmButton = (Button) finder.internalFindViewById(R.id.ij);
		pulseButton = (Button) finder.internalFindViewById(R.id.ik);
		statusText = (TextView) finder.internalFindViewById(R.id.ii);
		listView = (RecyclerView) finder.internalFindViewById(R.id.gk);
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View args0) {
					VerifyListFragment.this.view.isPaused();
				}
			});
		}
		markStarted();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		notifier.notifyViewChanged(this);
	}

	@Override
	public void handleResult(final Model model, LifecycleEvent event, final RemotingResult result, final boolean flag, final Object... args) {

		final LifecycleEvent evt = event;
		Runnable localRunnable = new Runnable() {
			@Override
			public void run() {
				// The model, result, flag and arguments reach the base handler unchanged, only
				// later.
				VerifyListFragment.super.handleResult(model, evt, result, flag, args);
			}
		};
		UiThreadExecutor.runTask("", localRunnable, 0L);
	}
}
