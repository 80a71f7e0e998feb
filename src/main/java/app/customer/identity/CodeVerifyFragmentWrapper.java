/*
 * Binds CodeVerifyFragment to its inflated layout and moves result handling onto the UI thread.
 * onCreate registers this fragment as a view-change listener while its own notifier is current,
 * and sets phoneNumber from a resource. onCreateView inflates the layout, then onViewCreated fires
 * onViewChanged, which looks up the four views by id and calls markStarted. onUploadResult and
 * handleResult post the superclass calls through UiThreadExecutor, and onDestroyView nulls the
 * view fields.
 */
package app.customer.identity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.HashMap;

import jp.lightfx.fx.R;

import app.session.model.Model;
import app.state.LifecycleEvent;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CodeVerifyFragmentWrapper
extends CodeVerifyFragment
implements HasViews, OnViewChangedListener {
    //////////////////////////////////////////////////////////////////////
    /* 视图 */
    public View rootView;

    @Override
    public void onDestroyView() {
        // Clears every view field after super.onDestroyView(), so none of them refers to the old layout.
        super.onDestroyView();
        rootView = null;
        phoneInput = null;
        sendButton = null;
        resendButton = null;
        confirmButton = null;
    }

    /**
     * This per-instance notifier receives the registration made in onCreate. notifyViewChanged
     * then calls onViewChanged with this fragment as the view finder.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
        { this.viewBinder.notifyViewChanged(this); }

    @Override
    public void onCreate(Bundle myBundle) {
        final OnViewChangedNotifier viewBinder = this.viewBinder;
        OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // The static binder is swapped to this instance's only while super.onCreate runs. It is restored
        // only when super.onCreate returns normally.
        final Resources resources = this.getActivity().getResources();
        // The registration lands on viewBinder because the earlier replaceNotifier made it the
        // current notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate runs, so code inside it can read phoneNumber.
        phoneNumber = resources.getString(R.string.b5);
        super.onCreate(myBundle);
        OnViewChangedNotifier.replaceNotifier(backup);
    }

    public CodeVerifyFragmentWrapper() {
        new HashMap<>();
    }

    @Override
    public void onUploadResult(final RemotingResult c) {
        // The superclass call is handed to UiThreadExecutor.runTask as a Runnable with 0L, instead of running
        // inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() { CodeVerifyFragmentWrapper.super.onUploadResult(c); }
        }, 0L);
    }

    @Override
    public void handleResult(final Model model, final LifecycleEvent event, final RemotingResult result, final boolean flag, final Object... params) {
        // The result, the event, the flag and the varargs are captured as finals, so the posted
        // task sees the values passed to this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() { CodeVerifyFragmentWrapper.super.handleResult(model, event, result, flag, params); }
        }, 0L);
    }
    //////////////////////////////////////////////////////////////////////
    /* 视图及其控制器 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cleared first, so each call inflates a fresh layout, without attaching it to
        // the container.
        rootView = null;
    if (null == rootView)
        rootView = inflater.inflate(R.layout.dv, container, false);
        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        View view = rootView;
        // This returns null before onCreateView and after onDestroyView. The cast is unchecked, so
        // a mismatched view type fails at the caller's assignment.
        return view == null ? null : (T) view.findViewById(viewId);
    }
    //////////////////////////////////////////////////////////////////////
    /* 视图绑定 */
    @Override
    public void onViewChanged(HasViews viewFinder)
    {
        this.phoneInput = (EditText) viewFinder.internalFindViewById(R.id.h_);
        this.sendButton = (Button) viewFinder.internalFindViewById(R.id.h9);
        this.resendButton = (Button) viewFinder.internalFindViewById(R.id.hg);
        this.confirmButton = (Button) viewFinder.internalFindViewById(R.id.hd);
        // markStarted runs only after all four view fields are assigned.
        markStarted();
    }
    //////////////////////////////////////////////////////////////////////
}
