package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.trading.order.OrderHistoryModel;

import java.util.HashMap;

import jp.lightfx.fx.R;

/**
 * <p>bind views fragment
 */
public final class OrderActionFragment extends PanelDialog implements m.a.a.c.a, m.a.a.c.b {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle state) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.gb, container, false);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        viewBinder.a(this);
    }

    @Override public <T extends View> T g(int id) {
        // returns null before onCreateView and after onDestroyView clears rootView, instead of
        // throwing.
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
            this.firstRow = finder.g(R.id.tm);
            this.secondRow = finder.g(R.id.to);
            this.thirdRow = finder.g(R.id.tn);
            this.fourthRow = finder.g(R.id.tl);
        }

        // restore is called only after every view field above has been assigned.
        super.restore();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        {
            // the fragment can outlive its view, so every view reference is dropped here.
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
            this.fourthRow = null;
        }
    }

    @Override public void onCreate(Bundle state) {
        // the static binder holds viewBinder only while super.onCreate runs, then the previous one
        // is put back.
        final m.a.a.c.c_2 oldBinder = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = viewBinder;
        m.a.a.c.c_2.b(this);
        super.onCreate(state);
        m.a.a.c.c_2.b = oldBinder;
    }

    public OrderActionFragment() {
        new HashMap<>();
    }

    @Override public void showDialog(final OrderHistoryModel model,
                                     final PanelDialog.panel listener) {
        m.a.a.a.a("", () -> {
            // showing is checked when the task runs, not when showDialog is called; if it is
            // showing then, model and listener stay unchanged.
            if (!OrderActionFragment.this.showing) {
                OrderActionFragment.this.model = model;
                OrderActionFragment.this.listener = listener;
                OrderActionFragment.this.showFragment(
                        OrderActionFragment.this.fragmentManager, TAG
                );
            }
        }, 0L);
    }

    public View rootView;
    public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();

    public static final int DEFAULT_VISIBILITY = View.VISIBLE;

    // --- inner types
    public static class Holder extends m.a.a.b.b<OrderActionFragment.Holder, PanelDialog> {}

}
