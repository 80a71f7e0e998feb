package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.trade.view.PositionItem;

import java.util.HashMap;

import jp.lightfx.fx.R;

/**
 * binds the views of layout gd into the fields of TradeDetailFragment.
 */
public final class TradeDetailViewFragment extends TradeDetailFragment
        implements m.a.a.c.a, m.a.a.c.b {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle state) {
        rootView = inflater.inflate(R.layout.gd, container, false);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        viewBinder.a(this);
    }

    @Override public <T extends View> T g(int id) {
        return (null == rootView ? null : rootView.findViewById(id));
    }

    @Override public void j(m.a.a.c.a finder) {
        {
            this.titleView = finder.g(R.id.ih);
            this.priceView = finder.g(R.id.xd);
            this.listView = finder.g(R.id.tc);
            this.confirmView = finder.g(R.id.xf);
            this.cancelView = finder.g(R.id.xe);
        }

        // priceView may be absent from the layout; a tap on it goes through markDismissed, which
        // also clears model.
        if (null != priceView) priceView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View me) {
                markDismissed();
            }
        });

        // restore runs after all fields and the listener are set, since onRestored uses the views
        // without null checks.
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
        // the static binder holds viewBinder only while super.onCreate runs; the previous one is
        // restored afterwards.
        final m.a.a.c.c_2 oldBinder = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = viewBinder;
        m.a.a.c.c_2.b(this);
        super.onCreate(state);
        m.a.a.c.c_2.b = oldBinder;
    }

    public TradeDetailViewFragment() {
        new HashMap<>();
    }

    /** <p>shows the dialog on the UI thread */
    @Override public void setModel(final PositionItem model) {
        m.a.a.a.a("", () -> {
            // the checks in super.setModel apply when the task runs, not when setModel is called.
            TradeDetailViewFragment.super.setModel(model);
        }, 0L);
    }

    public View rootView;

    public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();

    public static final int DEFAULT_VISIBILITY = View.VISIBLE;

    // --- nested
    public static class Holder
            extends m.a.a.b.b<TradeDetailViewFragment.Holder, TradeDetailFragment> {}

}
