package app.setting.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import app.session.model.Model;
import app.state.LifecycleEvent;
import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * mail settings screen that binds its own views by id. It defers events and requests through
 * UiThreadExecutor.runTask instead of calling the base at once.
 */
public final class MailSettingScreen extends MailSettingFragment implements HasViews, OnViewChangedListener {

    public static final int defaultTabIndex = 0;

    public MailSettingScreen() {
        new HashMap<>();
    }

    @Override
    public void reloadData() {
        // runs the reload task through UiThreadExecutor.runTask with zero delay.
        UiThreadExecutor.runTask("", new MailSettingReloadTask(this), 0L);
    }

    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the current notifier holds this screen's binder only while super.onCreate runs. The previous
        // binder is put back afterwards.
        OnViewChangedNotifier current = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(current);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // yields null before inflation and after onDestroyView clears rootView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the layout is always inflated fresh. attachToRoot is false, so the caller attaches it.
        rootView = null;
        {
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fg, container, false);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // the view fields are cleared after super.onDestroyView, so any later use of them needs a null check.
        rootView = null;

        refreshButton = null;
        saveButton = null;
        hintView = null;
        emptyHint = null;
        recyclerView = null;
    }

    @Override
    public void onEvent(final LifecycleEvent e, final Object... args) {
        // the base dispatchEvent runs later through UiThreadExecutor.runTask. e and args are captured for that
        // call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MailSettingScreen.super.onEvent(e, args);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews ctx) {
        // any of these views may be absent from the layout. Only the refresh button gets a
        // listener here, and only if it was found.
        refreshButton = ctx.internalFindViewById(R.id.id);
        saveButton = ctx.internalFindViewById(R.id.ie);
        hintView = ctx.internalFindViewById(R.id.ij);
        emptyHint = ctx.internalFindViewById(R.id.ii);
        recyclerView = ctx.internalFindViewById(R.id.qt);

        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MailSettingScreen.this.reloadData();
                }
            });
        }
        markStarted();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.notifyViewChanged(this);
    }


    @Override
    public void handleResult(final Model model, final LifecycleEvent e,
                                final RemotingResult result, final boolean renew,
                                final Object... payload) {
        // deferred through UiThreadExecutor.runTask in the same way as dispatchEvent.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MailSettingScreen.super.handleResult(model, e, result, renew, payload);
            }
        }, 0L);
    }
}
