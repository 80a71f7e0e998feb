/*
 * Binds the code-entry layout to the fields inherited from CodeInputFragment in the
 * AndroidAnnotations style, and moves result and event callbacks onto the UI thread. onCreate
 * registers this fragment with its own OnViewChangedNotifier. onViewCreated then makes that
 * notifier call onViewChanged, which looks up the input and the button and then calls markStarted.
 * onDestroyView drops the view references so they are looked up again after the next inflate.
 */
package app.customer.identity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.session.model.Model;
import app.state.LifecycleEvent;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.HashMap;

import jp.lightfx.fx.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerLoginFragment extends CodeInputFragment implements HasViews, OnViewChangedListener {
	public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
	public View rootView;
	
	/**
	 * Returns null instead of failing when called before onCreateView or after onDestroyView,
	 * because rootView is null at those times.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (rootView == null) ? null : rootView.findViewById(id);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle inState) {
		rootView = null;
		
		if(rootView == null) {
			// Inflates without attaching to the parent container, because the fragment framework
			// attaches the returned view itself.
			rootView = inflater.inflate(R.layout.ds, root, false);
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		rootView = null;
		this.codeInput = null;
		submitButton = null;
	}
	
	@Override
	public void onCreate(Bundle state) {
		OnViewChangedNotifier binder = this.binder;
		// Swaps in this fragment's notifier so that the static register call below goes to it. The
		// previous notifier is restored after super.onCreate so that other fragments keep their
		// own.
		OnViewChangedNotifier prevBinder = OnViewChangedNotifier.replaceNotifier(binder);
		
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(state);
		OnViewChangedNotifier.replaceNotifier(prevBinder);
	}
	
	@Override
	public void onViewCreated(View view, Bundle inState) {
		// Reaches onViewChanged through the listener registered in onCreate; without that
		// registration the view fields would stay null.
		binder.notifyViewChanged(this);
	}

	public CustomerLoginFragment() {
		new HashMap<>();
	}
	
	@Override
	public void handleResult(final Model model, final LifecycleEvent statusKey, final RemotingResult result, final boolean resumed, final Object... datas) {
		// Posts the inherited handler to the UI thread with no delay, so it can update views even
		// when the result arrives from a background task.
		UiThreadExecutor.runTask("", new Runnable() { @Override public void run() {
			CustomerLoginFragment.super.handleResult(model, statusKey, result, resumed, datas);
		}}, 0L);
	}
	
	@Override
	public void onEvent(final LifecycleEvent statusKey, final Object... values) {
		UiThreadExecutor.runTask("", new Runnable() { @Override public void run() {
			CustomerLoginFragment.super.onEvent(statusKey, values);
		}}, 0L);
	}

	@Override
	public void onViewChanged(HasViews p) {
		codeInput = (EditText) p.internalFindViewById(R.id.gl);
		submitButton = (Button) p.internalFindViewById(R.id.gq);
		
		// Runs only after both lookups, so it sees codeInput and submitButton already bound.
		markStarted();
	}
}
