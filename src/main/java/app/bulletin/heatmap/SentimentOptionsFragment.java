/*
 * Concrete SentimentFragment that inflates its own layout and binds its view fields through an
 * AndroidAnnotations-style notifier. onCreate registers on a per-instance notifier. onCreateView
 * inflates the layout, and onViewCreated fires the notifier. onViewChanged then looks up both
 * buttons, the container and both presenters, attaches click handlers to three optional views and
 * calls markStarted. onDestroyView nulls every view field, which makes the superclass null checks
 * skip work until the view is bound again. OptionsModule builds instances with arguments.
 */
package app.bulletin.heatmap;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.bulletin.BulletinPage;
import app.bulletin.task.BaseFragment;
import app.customer.identity.LoginModel;
import app.customer.identity.LoginPresenter;
import app.sentiment.ui.SentimentCardView;
import app.sentiment.ui.SentimentListView;
import app.state.LifecycleEvent;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SentimentOptionsFragment extends SentimentFragment implements HasViews, OnViewChangedListener {

    /**
     * Inflated root, read by internalFindViewById. It is null before onCreateView and after
     * onDestroyView.
     */
    public View contentView;
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // make this fragment's notifier current while it registers for view-change callbacks
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Registration goes to viewChangedNotifier because it is the current notifier at this
        // point.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // The previous notifier is put back after super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public SentimentOptionsFragment() {
        new HashMap<>();
    }

    @Override
    public void dispatchEvent(final LifecycleEvent event, final Object... args) {
        // dispatchEvent, updateCheckedState and reset2 pass the superclass call to UiThreadExecutor.runTask as a
        // Runnable with a zero delay argument instead of calling it directly. Parameters are final
        // so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SentimentOptionsFragment.super.dispatchEvent(event, args);
            }
        }, 0L);
    }

    @Override
    public void updateCheckedState(final boolean isChecked) {
        // QueryCallback reaches this from onResult, so the button change or REFRESH dispatch
        // happens inside the executor's Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SentimentOptionsFragment.super.updateCheckedState(isChecked);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        contentView = null;
        if (contentView == null) {
            // The layout is not attached here; group only supplies layout parameters.
            contentView = inflater.inflate(R.layout.d3, group, false);
        }
        return contentView;
    }

    @Override
    public void reset2() {
        // The superclass version completes detailPresenter's refresh when both detailPresenter and
        // its refreshLayout are set.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SentimentOptionsFragment.super.reset2();
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        positiveButton = null;
        negativeButton = null;
        containerLayout = null;
        // With listPresenter null, SentimentFragment.dispatchEvent returns immediately until
        // onViewChanged runs again.
        listPresenter = null;
        detailPresenter = null;
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Any id missing from the layout leaves its field null.
        positiveButton = (CompoundButton) views.internalFindViewById(R.id.il);
        negativeButton = (CompoundButton) views.internalFindViewById(R.id.im);
        containerLayout = (ConstraintLayout) views.internalFindViewById(R.id.eh);
        listPresenter = (SentimentCardView) views.internalFindViewById(R.id.eb);
        detailPresenter = (SentimentListView) views.internalFindViewById(R.id.ei);
        // These three views are optional. Each gets a click handler only if the layout contains
        // it.
        View loginView = views.internalFindViewById(R.id.e1);
        View bulletinView = views.internalFindViewById(R.id.de);
        View bulletinView2 = views.internalFindViewById(R.id.e3);
        if (loginView != null) {
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFragment fragment = SentimentOptionsFragment.this;
                    // Dispatches the login action with a LoginModel that carries the id of the
                    // fragment's view.
                    fragment.dispatchAction(LoginPresenter.VIEW_KEY, new LoginModel(fragment.view.getId()));
                }
            });
        }
        if (bulletinView != null) {
            // This handler and the next one do the same thing: ask the parent page to present this
            // fragment's bulletin type.
            bulletinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SentimentOptionsFragment fragment = SentimentOptionsFragment.this;
                    BulletinPage page = (BulletinPage) fragment.getParentFragment();
                    // Does nothing when getParentFragment() gives no page.
                    if (page != null) {
                        page.presentType(fragment.bulletinType);
                    }
                }
            });
        }
        if (bulletinView2 != null) {
            bulletinView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SentimentOptionsFragment fragment = SentimentOptionsFragment.this;
                    BulletinPage page = (BulletinPage) fragment.getParentFragment();
                    if (page != null) {
                        page.presentType(fragment.bulletinType);
                    }
                }
            });
        }
        // Called last, after every field is assigned, because markStarted sets the presenters'
        // back-references and the button texts, states and listeners.
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Uses this fragment's own notifier, the one installed during onCreate.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static class OptionsModule extends FragmentBuilder<OptionsModule, SentimentFragment> {
        /**
         * Hands the builder's args to the new fragment before it is returned as a
         * SentimentFragment.
         */
        @Override public SentimentFragment build() { SentimentOptionsFragment fragment = new SentimentOptionsFragment(); fragment.setArguments(args); return fragment; }
    }

}
