/*
 * Binds OrderSettingFragment to its layout in the AndroidAnnotations manner. onCreate registers
 * this screen on its own notifier. onCreateView inflates the layout, and onViewCreated then fires
 * notifyViewChanged, which reaches onViewChanged to look up the views, attach the cancel handler
 * and call markStarted. onEvent, handleResult and returnToHome post their work to
 * UiThreadExecutor.runTask instead of running it inline. onDestroyView clears every view
 * reference, so the fields stay null until onViewChanged runs again.
 */
package app.setting.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.session.model.Model;
import app.state.LifecycleEvent;
import app.trade.order.form.MailSettingsView;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSettingScreen extends OrderSettingFragment implements HasViews, OnViewChangedListener
{
    public static final int INITIAL_STATE2 = 0;
    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedState)
    {
        // Make this screen's notifier the current one while the fragment is created, then restore the previous one
        OnViewChangedNotifier binder = viewBinder;
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);

        // The static registration goes to whichever notifier is current, so it must sit between
        // the two replaceNotifier calls to attach this listener to viewBinder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void returnToHome()
    {
        // Does not navigate directly as the base class does; it hands an OrderSettingRefresher to
        // UiThreadExecutor.runTask with a zero argument.
        UiThreadExecutor.runTask("", new OrderSettingRefresher(this), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Before onCreateView and after onDestroyView, rootView is null, so every lookup returns
        // null.
        View view = rootView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {
        rootView = null;
        if (rootView == null) rootView = inflater.inflate(R.layout.f8, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // After this runs, setupViews would dereference null fields, so it must not run again
        // until onViewChanged has rebound the views.
        super.onDestroyView();
        this.rootView = null;
        this.cancelButton = null;
        this.saveButton = null;
        this.resetButton = null;
        this.messageView = null;
        this.scrollView = null;
        this.startPanel = null;
        this.endPanel = null;
    }

    @Override
    public void onEvent(final LifecycleEvent event, final Object... args)
    {
        // The base update runs inside a Runnable handed to UiThreadExecutor.runTask, not on this call's stack.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                // The qualified super call reaches OrderSettingFragment.onEvent from inside the
                // anonymous Runnable, avoiding a loop back into this override.
                OrderSettingScreen.super.onEvent(event, args);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews finder)
    {
        // A missing id yields null, and only cancelButton is checked before use here.
        cancelButton = (Button) finder.internalFindViewById(R.id.id);
        saveButton = (Button) finder.internalFindViewById(R.id.ie);
        resetButton = (Button) finder.internalFindViewById(R.id.ij);
        messageView = (TextView) finder.internalFindViewById(R.id.ii);
        scrollView = (ScrollView) finder.internalFindViewById(R.id.ps);
        startPanel = (MailSettingsView) finder.internalFindViewById(R.id.pq);
        endPanel = (MailSettingsView) finder.internalFindViewById(R.id.pr);

        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Cancel posts the same refresher that returnToHome posts, so both paths end
                    // in the same view call.
                    UiThreadExecutor.runTask("", new OrderSettingRefresher(OrderSettingScreen.this), 0L);
                }
            });
        }

        // markStarted runs whether or not every view was found.
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle savedState)
    {
        // onCreate registered this screen on viewBinder, so this call reaches this screen's
        // onViewChanged with the screen itself as the finder.
        viewBinder.notifyViewChanged(this);
    }

    { new HashMap(); }
    @Override
    public void handleResult(final Model model, final LifecycleEvent event, final RemotingResult result, final boolean flag, final Object... args)
    {
        // The base dispatch goes through UiThreadExecutor.runTask in the same way as updateView.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                // The arguments are final so the Runnable can pass them unchanged to the base
                // handler when it runs.
                OrderSettingScreen.super.handleResult(model, event, result, flag, args);
            }
        }, 0L);
    } }
