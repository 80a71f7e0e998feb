/*
 * Binds this fragment's views through an AndroidAnnotations OnViewChangedNotifier and runs several
 * inherited callbacks through UiThreadExecutor. onCreate registers the fragment with its own
 * notifier, onCreateView inflates the layout, and onViewCreated fires the notifier. That calls
 * onViewChanged, which looks up the pager and radios, wires their clicks and marks the fragment
 * started. onDestroyView drops every view reference, and a later view must go through the same
 * binding again.
 */
package app.chart.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import app.session.model.Model;
import app.setting.order.SymbolSettingPresenter;
import app.state.LifecycleEvent;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The overrides below run their super call inside a Runnable handed to UiThreadExecutor.runTask with 0L, not
 * directly in the overriding method.
 */
public final class TradePanelViewFragment extends TradePanelFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set by onCreateView and cleared by onDestroyView. internalFindViewById searches it.
     */
    public View rootView;

    /**
     * Owned by this fragment. onCreate registers the fragment on it, and onViewCreated fires it.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();


    /**
     * The current notifier points at this fragment's binder only while super.onCreate runs. The
     * previous value is put back afterwards.
     */
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier viewBinder2 = this.viewBinder;
        // replaceNotifier returns the notifier that was current, which is saved so it can be
        // restored after super.onCreate.
        OnViewChangedNotifier viewBinder3 = OnViewChangedNotifier.replaceNotifier(viewBinder2);
        // Registers with whatever notifier is current, and at this point that is viewBinder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewBinder3);
    }

    public TradePanelViewFragment() {
        new HashMap<>();
    }

    @Override
    public void dispatchToMode(final QuoteModel.ViewMode quoteType, final LifecycleEvent lifecycle, final Object... objects) {
        // The parent's dispatch runs on the UI thread through UiThreadExecutor, with an empty id
        // and no delay.
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                TradePanelViewFragment.super.dispatchToMode(quoteType, lifecycle, objects);
            }
        }, 0L);
    }

    /**
     * Returns null before onCreateView inflates the root or after onDestroyView clears it. The lookups in j null-check
     * what they get back.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.rootView;
        return (view == null) ? null : (T) view.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // If inflation throws, rootView stays null instead of keeping the old view.
        this.rootView = null;
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        this.rootView = layoutInflater.inflate(R.layout.eo, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are nulled after super.onDestroyView. A new view gets them back through
        // onViewChanged.
        this.rootView = null;
        this.pager = null;
        this.board_radio = null;
        this.panel_radio = null;
    }

    @Override
    public void onEvent(final LifecycleEvent lifecycle, final Object... objects) {
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                TradePanelViewFragment.super.onEvent(lifecycle, objects);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Any of these lookups can return null when the layout lacks the id, which is why the
        // listeners below are guarded.
        this.pager = (android.support.v4.view.ViewPager) viewFinder.internalFindViewById(R.id.nh);
        this.board_radio = (RadioButton) viewFinder.internalFindViewById(R.id.o4);
        this.panel_radio = (RadioButton) viewFinder.internalFindViewById(R.id.o5);
        View settingsView = viewFinder.internalFindViewById(R.id.o3);
        RadioButton radioButton = this.board_radio;
        if (radioButton != null) {
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true asks selectMode to also send REFRESH to the chosen page.
                    selectMode(QuoteModel.ViewMode.BOARD, true);
                }
            });
        }
        RadioButton radioButton2 = this.panel_radio;
        if (radioButton2 != null) {
            radioButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectMode(QuoteModel.ViewMode.PANEL, true);
                }
            });
        }
        if (settingsView != null) {
            settingsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the symbol settings screen with no model.
                    TradePanelViewFragment.this.dispatchAction(SymbolSettingPresenter.symbolViewKey, (Model) null);
                }
            });
        }
        // The fragment is marked started only after all lookups and click listeners are in place.
        markStarted();
    }

    @Override
    public void updateResult(final RemotingResult remotingResult) {
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                TradePanelViewFragment.super.updateResult(remotingResult);
            }
        }, 0L);
    }

    @Override
    public void onResumed() {
        // Repeats the parent's logic on the UI thread instead of calling super.onResumed.
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                QuoteModel.ViewMode viewMode = ((QuoteModel) getModel()).mode;
                if (viewMode != null) {
                    selectMode(viewMode, false);
                }
            }

        }, 0L);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Fires the bound notifier with this fragment as the finder. That runs onViewChanged,
        // which looks up views through internalFindViewById.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void handleResult(final Model model, final LifecycleEvent lifecycle, final RemotingResult remotingResult, final boolean b, final Object... objects) {
        // The parent's handleResult runs on the UI thread with the same arguments.
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                TradePanelViewFragment.super.handleResult(model, lifecycle, remotingResult, b, objects);
            }

        }, 0L);

    }
}
