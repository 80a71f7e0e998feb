/*
 * Inflates and binds the view for a PositionFragment subclass. onCreate makes viewBinder the
 * current OnViewChangedNotifier and registers this fragment with it. onCreateView inflates the
 * layout, and onViewCreated then fires notifyViewChanged, so onViewChanged looks up the title,
 * action, message and list views before calling restore(). onUpdate and setModel hand the
 * superclass work to UiThreadExecutor.runTask with an empty id and zero delay. onDestroyView drops
 * every bound view, so lookups return null until the next inflate.
 */
package app.trade.action;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trade.view.Holding;
import app.trading.order.PortfolioModel;

import jp.lightfx.fx.R;


import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LimitOrderFragment extends PositionFragment implements HasViews, OnViewChangedListener {

    public static final int NONE = 0;

    public LimitOrderFragment() {
        new HashMap<>();
    }


    /**************************************************   load   ************************************************/

    @Override public void onUpdate(PortfolioModel model) {
        // Runs the superclass update through UiThreadExecutor.runTask; setModel below does the same.
        UiThreadExecutor.runTask("", () -> LimitOrderFragment.super.onUpdate(model), 0L);
    }


    /**************************************************   view_creating   ************************************************/

    private View rootView; @Override public <T extends View> T internalFindViewById(final int id) { return (T) (this.rootView == null ? null : this.rootView.findViewById(id)); }
    /**
     * The layout is inflated with attachToRoot false, leaving the container to attach it. The
     * result becomes rootView, the only view that internalFindViewById searches.
     */
    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup cont, final Bundle bundle) {
        this.rootView=null;
        
        if (this.rootView == null) this.rootView = inflater.inflate(R.layout.gs, cont, false);
        return this.rootView;
    }

    /**
     * notifyViewChanged has to come after onCreateView has set rootView, because onViewChanged
     * reads each view through internalFindViewById, which returns null while rootView is null.
     */
    @Override public void onViewCreated(final View v, final Bundle bundle) { super.onViewCreated(v, bundle); this.viewBinder.notifyViewChanged(this); }
    /**
     * Drops every bound view after super.onDestroyView, so internalFindViewById() returns null until onCreateView inflates again.
     */
    @Override public void onDestroyView() { super.onDestroyView(); this.rootView = null; this.titleView = null; this.actionButton = null; this.messageView = null; this.listView = null; }



    /**************************************************   view_injecting   ************************************************/

    @Override public void onCreate(final Bundle bundle) { final OnViewChangedNotifier outer = this.viewBinder, inner = OnViewChangedNotifier.replaceNotifier(outer); OnViewChangedNotifier.registerOnViewChangedListener(this); super.onCreate(bundle); OnViewChangedNotifier.replaceNotifier(inner); }


    @Override public void setModel(final Holding model) { UiThreadExecutor.runTask("", () -> LimitOrderFragment.super.setModel(model), 0L);  }

    /**
     * Installed as the current notifier while onCreate runs super.onCreate; the previous notifier is put back afterwards.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();



    /** api for binder adapter */
    @Override public void onViewChanged(final HasViews finder) {
        // The four lookups run against rootView. An id missing from the inflated layout leaves its
        // field null.
        this.titleView = (TextView) finder.internalFindViewById(R.id.id);
        this.actionButton = (TextView) finder.internalFindViewById(R.id.ie);
        this.messageView = (TextView) finder.internalFindViewById(R.id.ih);
        this.listView = (RecyclerView) finder.internalFindViewById(R.id.tc);
        // A title click dismisses the dialog through markDismissed. The listener is set only when
        // the id resolved to a view.
        if (this.titleView != null) this.titleView.setOnClickListener(v -> LimitOrderFragment.this.markDismissed());
        // restore() is called only after all four fields are assigned, so it runs against the
        // views bound just above.
        restore();
    }



    /**************************************************     injecting Anchor    ************************************************/

    public static class Factory extends FragmentBuilder<Factory, PositionFragment> {
        /**
         * The concrete subclass is returned typed as PositionFragment, with the builder's argument
         * bundle set as the fragment arguments.
         */
        @Override public PositionFragment build() { LimitOrderFragment fragment = new LimitOrderFragment(); fragment.setArguments(args); return fragment; }
    }
}
