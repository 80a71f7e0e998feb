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
 * symbol settings screen that binds its own views by id. It defers events and requests through
 * UiThreadExecutor.runTask instead of calling the base at once.
 */
public final class MailSettingScreenSymbol extends SymbolSettingFragment implements HasViews, OnViewChangedListener {

    public static final int defaultTabIndex = 0;

    public MailSettingScreenSymbol() {
        new HashMap<>();
    }

    @Override
    public void reloadData() {
        // runs the reload task through UiThreadExecutor.runTask with zero delay.
        UiThreadExecutor.runTask("", new SymbolSettingReloadTask(this), 0L);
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
                rootView = inflater.inflate(R.layout.f2, container, false);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // the view fields are cleared after super.onDestroyView. Of these, later calls guard only against a
        // null viewPager.
        rootView = null;

        refreshButton = null;
        applyButton = null;
        viewPager = null;
        hintView = null;
        indexACheckBox = null;
        indexBCheckBox = null;
    }


    @Override
    public void onEvent(final LifecycleEvent e, final Object... args) {
        // the base dispatchEvent runs later through UiThreadExecutor.runTask. e and args are captured for that
        // call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MailSettingScreenSymbol.super.onEvent(e, args);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews ctx) {
        // any of these views may be absent from the layout. Listeners are attached only to the
        // views that were found.
        refreshButton = ctx.internalFindViewById(R.id.id);
        applyButton = ctx.internalFindViewById(R.id.ie);
        viewPager = ctx.internalFindViewById(R.id.p9);
        hintView = ctx.internalFindViewById(R.id.ij);
        indexACheckBox = ctx.internalFindViewById(R.id.il);
        indexBCheckBox = ctx.internalFindViewById(R.id.im);

        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MailSettingScreenSymbol.this.reloadData();
                }
            });
        }
        if (indexACheckBox != null) {
            indexACheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // a checkbox tap selects its page with stateChanged false, so this call
                    // dispatches no event itself.
                    MailSettingScreenSymbol.this.selectIndex(GraphSettingModel.IndexType.INDEX_A, false);
                }
            });
        }
        if (indexBCheckBox != null) {
            indexBCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MailSettingScreenSymbol.this.selectIndex(GraphSettingModel.IndexType.INDEX_B, false);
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
                MailSettingScreenSymbol.super.handleResult(model, e, result, renew, payload);
            }
        }, 0L);
    }
}
