package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.trading.order.PendingOrderModel;

import java.util.HashMap;

import jp.lightfx.fx.R;

/**
 * binds the views of layout gf into the fields of OrderEditFragment.
 */
public final class OrderEditViewFragment extends OrderEditFragment
        implements m.a.a.c.a, m.a.a.c.b {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle state) {
        rootView = inflater.inflate(R.layout.gf, container, false);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        viewBinder.a(this);
    }

    @Override public <T extends View> T g(int id) {
        // null before onCreateView and after onDestroyView.
        return (null == rootView ? null : rootView.findViewById(id));
    }

    @Override public void j(m.a.a.c.a finder) {
        {
            this.leftButton = finder.g(R.id.id);
            this.submitButton = finder.g(R.id.ie);
        }

        {
            this.titleView = finder.g(R.id.ih);
        }

        {
            // all three rows must be bound, since onRestored looks up children in each without
            // null checks.
            this.firstRow = finder.g(R.id.tx);
            this.secondRow = finder.g(R.id.tz);
            this.thirdRow = finder.g(R.id.ty);
        }

        // restore runs only after every field is assigned.
        super.restore();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        {
            this.rootView = null;
            this.leftButton = null;
            this.submitButton = null;
        }

        {
            this.titleView = null;
        }

        {
            this.firstRow = null;
            this.secondRow = null;
            this.thirdRow = null;
        }
    }

    @Override public void onCreate(Bundle state) {
        // the static binder holds viewBinder only while super.onCreate runs; the previous one is
        // put back afterwards.
        final m.a.a.c.c_2 oldBinder = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = viewBinder;
        m.a.a.c.c_2.b(this);
        super.onCreate(state);
        m.a.a.c.c_2.b = oldBinder;
    }

    public OrderEditViewFragment() {
        new HashMap<>();
    }

    @Override public void setModel(final PendingOrderModel model, final Callback callback) {
        m.a.a.a.a("", () -> {
            // showing is checked when the task runs, so model and callback are replaced only if
            // the dialog is not shown then.
            if (!OrderEditViewFragment.this.showing) {
                OrderEditViewFragment.this.model = model;
                OrderEditViewFragment.this.callback = callback;
                OrderEditViewFragment.this.showFragment(
                        OrderEditViewFragment.this.fragmentManager, TAG
                );
            }
        }, 0L);
    }

    public View rootView;
    public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();

    public static final int DEFAULT_VISIBILITY = View.VISIBLE;

    public static class Holder
            extends m.a.a.b.b<OrderEditViewFragment.Holder, OrderEditFragment> {}

}
