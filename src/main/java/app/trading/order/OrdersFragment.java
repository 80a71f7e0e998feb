/*
 * Concrete order list fragment that binds its views through the AndroidAnnotations view notifier.
 * onCreateView inflates the layout, onViewCreated fires the notifier, and onViewChanged looks up
 * the title, list, back and filter views and attaches their click handlers. onEvent, reset2 and
 * handleResult hand the call to the base class through UiThreadExecutor, so the base logic runs on
 * the UI thread. onDestroyView drops the view references, which the base reset2 tolerates.
 */
package app.trading.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.model.Model;
import app.state.LifecycleEvent;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;
import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrdersFragment extends OrdersBaseFragment implements HasViews, OnViewChangedListener {

	public View rootView;
	public final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

	// registers this fragment for view notifications only while the base class is being created
	@Override
	public void onCreate(Bundle savedInstanceState) {
		final OnViewChangedNotifier binder = this.bindingHelper;
		// replaceNotifier returns the notifier that was active, and it is put back after
		// super.onCreate.
		final OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(binder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(old);
	}

	public OrdersFragment() {
		new HashMap<>();
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId) {
		final View rootView = this.rootView;
		// Returns null before the layout is inflated or after onDestroyView clears rootView, which
		// is why onViewChanged checks each looked-up view for null.
		return rootView == null ? null : rootView.findViewById(viewId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = this.rootView = null;
		if (rootView == null)
			rootView = this.rootView = inflater.inflate(R.layout.fw, container, false);
		return rootView;
	}

	@Override
	public void reset2() {
		// The base reset2 is handed to the UI thread, so it may run after onDestroyView has
		// cleared refreshLayout; the base checks for that null.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				OrdersFragment.super.reset2();
			}
		}, 0L);
	}

	@Override
	public void onDestroyView() {
		// View references are dropped after the base teardown, so the base reset2 must tolerate a
		// null refreshLayout.
		super.onDestroyView();
		this.rootView = null;
		this.titleView = null;
		this.refreshLayout = null;
	}

	@Override
	public void onEvent(final LifecycleEvent event, final Object... data) {
		// Events from any thread reach the base onEvent, which changes the adapter, on the UI
		// thread. The event and argument array are captured as passed.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				OrdersFragment.super.onEvent(event, data);
			}
		}, 0L);
	}

	@Override
	public void onViewChanged(HasViews viewFinder) {
		// Both lookups go through internalFindViewById against rootView, so these fields stay null
		// if the layout lacks the ids.
		this.titleView = (TextView) viewFinder.internalFindViewById(R.id.ip);
		this.refreshLayout = (PullToRefreshRecyclerViewEx) viewFinder.internalFindViewById(R.id.iz);

		final View backView = viewFinder.internalFindViewById(R.id.ij);
		final View filterView = viewFinder.internalFindViewById(R.id.iq);

		if (backView != null) backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OrdersFragment.this.view.isPaused();
			}
		});

		if (filterView != null) filterView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final OrdersFragment self = OrdersFragment.this;
				// The filter dialog only opens when the fragment is refreshable and the session is
				// active. It is given the copied state and an OrderArgs bound to this fragment and
				// that copy.
				if (self.isRefreshable() && self.isSessionActive()) {
					final OrderQueryState model = (OrderQueryState) self.getModel().copy();
					self.orderLoader.showDialog(model,
							new OrderArgs(self, model));
				}
			}
		});

		// markStarted is called only after every view lookup and click listener above is in place.
		this.markStarted();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// This fires onViewChanged with this fragment as the view finder, which is where the view
		// fields get set.
		this.bindingHelper.notifyViewChanged(this);
	}

	@Override
	public void handleResult(final Model model, final LifecycleEvent event, final RemotingResult result, final boolean markRunning, final Object... data) {
		// Remote results are passed to the base handleResult on the UI thread with every argument
		// captured unchanged.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				OrdersFragment.super.handleResult(model, event, result, markRunning, data);
			}
		}, 0L);
	}
}
