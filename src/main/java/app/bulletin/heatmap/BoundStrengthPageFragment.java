/*
 * Wires a StrengthPageFragment to its inflated layout. onCreate makes viewBinder the current
 * notifier and registers this fragment with it, so that once onViewCreated fires the notifier,
 * onViewChanged can look up each widget by id, attach the click handlers and call markStarted.
 * Lookups go through internalFindViewById, which searches rootView, so they only succeed between
 * onCreateView and onDestroyView. dispatchEvent does not run the base handling directly; it queues
 * it through UiThreadExecutor.
 */
package app.bulletin.heatmap;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;

import app.bulletin.BulletinPage;
import app.customer.identity.LoginModel;
import app.customer.identity.LoginPresenter;
import app.sentiment.ui.StrengthChartView;
import app.state.LifecycleEvent;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundStrengthPageFragment extends StrengthPageFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_STATE;
    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    static {
        DEFAULT_STATE = 0;
    }

    public BoundStrengthPageFragment() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = null;

        // attachToRoot is false because the container adds the returned view itself; keeping it in
        // rootView is what gives internalFindViewById something to search.
        rootView = inflater.inflate(R.layout.d_, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calls onViewChanged on every listener registered with viewBinder, which here is this
        // fragment, registered in onCreate, so the bindings run only once the view exists.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After the base teardown, every bound view reference is dropped so the old hierarchy is
        // not retained; onViewChanged assigns them again when a new view is created.
        rootView = null;
        countryToggle = null;
        rankingToggle = null;
        startDateText = null;
        listView = null;
        previousPeriodButton = null;
        nextPeriodButton = null;
        emptyLayout = null;
        chartView = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup yields null when the id is absent or rootView is null, and casting null
        // succeeds, so a missing widget only shows up later where the field is dereferenced.
        countryToggle = (CompoundButton) finder.internalFindViewById(R.id.il);
        rankingToggle = (CompoundButton) finder.internalFindViewById(R.id.im);
        startDateText = (TextView) finder.internalFindViewById(R.id.fn);
        listView = (RecyclerView) finder.internalFindViewById(R.id.ff);
        previousPeriodButton = (TextView) finder.internalFindViewById(R.id.fd);
        nextPeriodButton = (TextView) finder.internalFindViewById(R.id.fe);
        emptyLayout = (ConstraintLayout) finder.internalFindViewById(R.id.fa);
        chartView = (StrengthChartView) finder.internalFindViewById(R.id.fi);

        View followButton = finder.internalFindViewById(R.id.e1);
        View strengthButton = finder.internalFindViewById(R.id.de);
        View getButton = finder.internalFindViewById(R.id.e3);

        // The three buttons are optional; a layout without one simply gets no listener for it.
        if (null != followButton) {
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchAction(LoginPresenter.VIEW_KEY, new LoginModel(view.getId()));
                }
            });
        }

        if (null != strengthButton) {
            // Asks the parent BulletinPage to show this page's type. If the fragment has no
            // parent, nothing happens, and a parent of any other class causes a
            // ClassCastException.
            strengthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BulletinPage parentPage = (BulletinPage) getParentFragment();
                    if (null != parentPage) {
                        parentPage.presentType(bulletinType);
                    }
                }
            });
        }

        if (null != getButton) {
            // Does the same as strengthButton, so both buttons lead to the same presentType call.
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BulletinPage parentPage = (BulletinPage) getParentFragment();
                    if (null != parentPage) {
                        parentPage.presentType(bulletinType);
                    }
                }
            });
        }

        // Must come after every field above is assigned, because the base markStarted dereferences
        // the toggles, list and period buttons without checking for null.
        markStarted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped only for this call and put back afterwards.
        OnViewChangedNotifier oldViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);

        // Registers this fragment with its own notifier while the base class is created.
        {
            // Registration goes to whichever notifier is current, which at this point is
            // viewBinder, so onViewChanged runs when viewBinder.notifyViewChanged is called.
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            super.onCreate(savedInstanceState);
        }
        // Restores the earlier notifier so later registrations elsewhere do not land on
        // viewBinder.
        OnViewChangedNotifier.replaceNotifier(oldViewBinder);
    }

    @Override
    public void dispatchEvent(LifecycleEvent lifecycle, Object... args) {
        // The superclass dispatch is handed to UiThreadExecutor.runTask as a Runnable with 0L; lifecycle and args
        // are captured as given.
        Runnable action = () -> BoundStrengthPageFragment.super.dispatchEvent(lifecycle, args);

        // The caller returns without waiting; the base handling runs when the UI thread picks up
        // the queued task.
        UiThreadExecutor.runTask("", action, 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View root = this.rootView;
        // Returns null before onCreateView and after onDestroyView, when rootView is null.
        return (T) (root == null ? null : root.findViewById(id));
    }

    public static class Builder extends FragmentBuilder<BoundStrengthPageFragment.Builder, StrengthPageFragment> {
        /**
         * The builder always produces this bound subclass, with the builder's arguments, although
         * the declared type is the base class.
         */
        @Override public StrengthPageFragment build() { BoundStrengthPageFragment fragment = new BoundStrengthPageFragment(); fragment.setArguments(args); return fragment; }
    }
}
