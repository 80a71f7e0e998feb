/*
 * Company menu page on top of BulletinPage. onCreateView inflates the layout, onViewCreated fires
 * the binder, and onViewChanged stores the shadow view, container, pager and toggle button in the
 * base class before marking the page started. onDestroyView clears the stored view and those four
 * fields. Each callback it overrides is deferred to the UI thread.
 */
package app.bulletin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.guide.GuideOverlay;
import app.session.model.Model;
import app.state.LifecycleEvent;
import app.ui.widgets.SwipeLockableLayout;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;

import java.util.HashMap;
import java.util.Set;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Page that inflates its own layout and binds its views through viewBinder. Lifecycle and result
 * callbacks hand the base-class call to UiThreadExecutor.runTask as a Runnable, with an empty tag and 0L.
 */
public final class CompanyMenuFragment extends BulletinPage implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Root view from onCreateView; internalFindViewById searches only within it and returns null
     * while it is unset.
     */
    public View view;

    /**
     * Notifier that holds this page as its view-changed listener; it is registered during onCreate
     * and fired from onViewCreated.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public CompanyMenuFragment() {
        new HashMap<>();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Make this fragment's notifier current while the superclass is created, then restore the previous one.
        final OnViewChangedNotifier notifier = this.viewBinder;
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registration goes to the notifier just made current, so this page is attached to
        // viewBinder and not to the previous notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void notifyPage(final BulletinType type, final LifecycleEvent event, final Object... args) {
        // The base call runs later inside the Runnable, so the page may not be updated yet when
        // notifyPage returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches BulletinPage's notifyPage instead of this
                // override, which would post again.
                CompanyMenuFragment.super.notifyPage(type, event, args);
            }
        }, 0L);
    }

    @Override
    public void notifyTypes(final Set<BulletinType> collection, final LifecycleEvent event, final Object... set) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CompanyMenuFragment.super.notifyTypes(collection, event, set);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(final int identity) {
        // Null before onCreateView and after onDestroyView, since both leave view unset.
        final View view = this.view;
        if (view == null) {
            return null;
        }
        return view.findViewById(identity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup,
                             final Bundle savedInstanceState) {
        this.view = null;
        if (this.view == null) {
            // Inflated without attaching to the parent; the framework attaches the returned view.
            this.view = inflater.inflate(R.layout.cf, viewGroup, false);
        }
        return this.view;
    }

    @Override
    public void onDestroyView() {
        // Base cleanup runs first while the fields are still set; after that every reference to
        // the destroyed views is dropped.
        super.onDestroyView();
        this.view = null;
        super.shadowView = null;
        super.container = null;
        super.pager = null;
        super.toggleButton = null;
    }

    @Override
    public void onEvent(final LifecycleEvent configEvent, final Object... array) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CompanyMenuFragment.super.onEvent(configEvent, array);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(final HasViews namedView) {
        // The given HasViews is this page, so these lookups go through internalFindViewById on the
        // inflated view.
        super.shadowView = namedView.internalFindViewById(R.id.e9);
        // These casts throw ClassCastException if the layout gives these ids a different widget
        // type.
        super.container = (LinearLayout) namedView.internalFindViewById(R.id.ea);
        super.pager = (SwipeLockableLayout) namedView.internalFindViewById(R.id.e_);
        super.toggleButton = (Button) namedView.internalFindViewById(R.id.c2);
        // The page is marked started only after all four base fields are assigned.
        this.markStarted();
    }

    @Override
    public void onStarted() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CompanyMenuFragment.super.onStarted();
            }
        }, 0L);
    }

    /**
     * Repeats the base onStopped instead of calling it. It hides only the scaleView overlay, which may be null
     * when no guide was shown.
     */
    @Override
    public void onStopped() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                final BulletinPage page = CompanyMenuFragment.this;
                final int flag = DEFAULT_FLAG;
                final GuideOverlay overlay = page.scaleView;
                if (overlay != null) {
                    overlay.hide();
                }
            }
        }, 0L);
    }

    /**
     * Binding is started here because internalFindViewById() can only find views once onCreateView has stored the
     * inflated view.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Fires onViewChanged on listeners registered with viewBinder, which include this page
        // from onCreate.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void handleResult(final Model model, final LifecycleEvent lifecycleEvent,
                         final RemotingResult remotingResult, final boolean b, final Object... array) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CompanyMenuFragment.super.handleResult(model, lifecycleEvent, remotingResult, b, array);
            }
        }, 0L);
    }

}
