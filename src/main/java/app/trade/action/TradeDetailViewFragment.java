/*
 * Inflates R.layout.gd for TradeDetailFragment, binds its title, price, list and two buttons, and
 * posts setModel to the UI thread. onCreate makes viewBinder the current notifier while the
 * superclass is created, and onViewCreated fires it. onViewChanged then looks up the views in
 * rootView and calls restore once every field is set. onDestroyView clears the fields so no
 * destroyed view is kept.
 */
package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.trade.view.PositionItem;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TradeDetailViewFragment extends TradeDetailFragment
        implements HasViews, OnViewChangedListener {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle state) {
        rootView = inflater.inflate(R.layout.gd, container, false);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        viewBinder.notifyViewChanged(this);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view is inflated.
        return (null == rootView ? null : rootView.findViewById(id));
    }

    @Override public void onViewChanged(HasViews finder) {
        {
            this.titleView = finder.internalFindViewById(R.id.ih);
            this.priceView = finder.internalFindViewById(R.id.xd);
            this.listView = finder.internalFindViewById(R.id.tc);
            this.confirmView = finder.internalFindViewById(R.id.xf);
            this.cancelView = finder.internalFindViewById(R.id.xe);
        }

        // findViewById returns null when the layout lacks the id, hence the guard. Tapping the
        // price view calls markDismissed, which also clears the model.
        if (null != priceView) priceView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View me) {
                markDismissed();
            }
        });

        super.restore();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        rootView = null;
        titleView = null;
        priceView = null;
        listView = null;
        confirmView = null;
        cancelView = null;
    }

    @Override public void onCreate(Bundle state) {
        // The registration, and anything registered during super.onCreate, go to viewBinder. The
        // previous notifier is restored afterwards.
        final OnViewChangedNotifier oldBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(state);
        OnViewChangedNotifier.replaceNotifier(oldBinder);
    }

    public TradeDetailViewFragment() {
        new HashMap<>();
    }

    /** <p>shows the dialog on the UI thread */
    @Override public void setModel(final PositionItem model) {
        // The base method's showing, host and null checks run inside this task, posted with no
        // delay, on the UI thread.
        UiThreadExecutor.runTask("", () -> {
            TradeDetailViewFragment.super.setModel(model);
        }, 0L);
    }

    public View rootView;

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public static final int DEFAULT_VISIBILITY = View.VISIBLE;

    // --- nested
    public static class Holder
            extends FragmentBuilder<TradeDetailViewFragment.Holder, TradeDetailFragment> {
        @Override public TradeDetailFragment build() { TradeDetailViewFragment fragment = new TradeDetailViewFragment(); fragment.setArguments(args); return fragment; }
    }

}
