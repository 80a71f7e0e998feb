/*
 * Hosts a web view screen whose views are bound in a fixed order. onCreate registers the fragment
 * with its own notifier, and onCreateView inflates the layout into localView. onViewCreated then
 * fires the notifier, so onViewChanged looks up the views through internalFindViewById, wires the
 * two click handlers and calls markStarted. Bridge, event, reload and result callbacks reach the
 * superclass only after being posted to the main thread. onDestroyView clears every bound view, so
 * the next onCreateView starts again from null.
 */
package app.customer.identity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.session.model.Model;
import app.state.LifecycleEvent;
import app.webview.JsBridge;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Web view screen whose bridge, remoting and reload callbacks are never run inline: each is
 * wrapped in a Runnable and passed to UiThreadExecutor.runTask with a zero delay.
 */
public final class CustomerVerifyFragment extends WebViewFragment implements HasViews, OnViewChangedListener {

	public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
	public View localView;

	public CustomerVerifyFragment() {
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// this fragment's notifier is the current one while it registers and creates
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(bundle);
		// Restoring the previous notifier stops fragments created later from registering with this
		// one.
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public <T extends View> T internalFindViewById(int resid) {
		// This returns null before onCreateView and after onDestroyView, which is why
		// onViewChanged checks each button before attaching a listener.
		return localView == null ? null : (T) localView.findViewById(resid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Clearing first makes the null check always pass, so every call inflates a new layout
		// instead of reusing an earlier one.
		localView = null;
		if (localView == null) {
			localView = inflater.inflate(R.layout.du, container, false);
		}
		return localView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping these references lets the destroyed hierarchy be released; onViewChanged
		// assigns them again when the next view is created.
		localView = null;
		webContainer = null;
		backButton = null;
		titleView = null;
		progressBar = null;
	}

	@Override
	public void resumeSession(JsBridge.BridgeMessage call) {
		final JsBridge.BridgeMessage bridgeCall = call;
		Runnable localRunnable = new Runnable() {
			@Override
			public void run() {
				// Must call super: calling resumeSession on this would wrap and post the call again
				// without end.
				CustomerVerifyFragment.super.resumeSession(bridgeCall);
			}
		};
		UiThreadExecutor.runTask("", localRunnable, 0L);
	}

	@Override
	public void onEvent(LifecycleEvent event, Object... args) {
		final LifecycleEvent evt = event;
		final Object[] eventArgs = args;
		Runnable localRunnable = new Runnable() {
			@Override
			public void run() {
				CustomerVerifyFragment.super.onEvent(evt, eventArgs);
			}
		};
		// The event and its arguments are captured at call time, but the superclass sees them only
		// when the posted task runs.
		UiThreadExecutor.runTask("", localRunnable, 0L);
	}

	@Override
	public void onReloadResult() {
		Runnable localRunnable = new Runnable() {
			@Override
			public void run() {
				CustomerVerifyFragment.super.onReloadResult();
			}
		};
		UiThreadExecutor.runTask("", localRunnable, 0L);
	}

	@Override
	public void handleResult(final Model model, LifecycleEvent event, final RemotingResult result, final boolean flag, final Object... args) {
		final LifecycleEvent evt = event;
		Runnable localRunnable = new Runnable() {
			@Override
			public void run() {
				CustomerVerifyFragment.super.handleResult(model, evt, result, flag, args);
			}
		};
		UiThreadExecutor.runTask("", localRunnable, 0L);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		View faqView = null;
		webContainer = (ViewGroup) finder.internalFindViewById(R.id.h8);
		backButton = (Button) finder.internalFindViewById(R.id.ik);
		titleView = (TextView) finder.internalFindViewById(R.id.ii);
		progressBar = (ProgressBar) finder.internalFindViewById(R.id.kl);
		faqView = finder.internalFindViewById(R.id.ij);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View args0) {
					// A tap on the back button does nothing until the superclass has a webView.
					if (CustomerVerifyFragment.super.webView != null) {
						CustomerVerifyFragment.super.view.startNow().addListener(new LoginSuccessCallback(CustomerVerifyFragment.this));
					}
				}
			});
		}
		if (faqView != null) {
			faqView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View args0) {
					CustomerVerifyFragment.this.dispatchAction(LoginPresenter.VIEW_KEY, null);
				}
			});
		}
		// markStarted runs after the lookups even when some views are missing, because a null view
		// only skips its own listener.
		markStarted();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// This fires onViewChanged through the listener registered in onCreate; the view parameter
		// is unused because lookups go through localView.
		notifier.notifyViewChanged(this);
	}
}
