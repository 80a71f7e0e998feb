package app.trade.detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import java.util.HashMap;

import jp.lightfx.fx.R;

public final class PortfolioPositionBindingFragment extends PortfolioPositionFragment implements m.a.a.c.a, m.a.a.c.b {

    public static class BinderFactory extends m.a.a.b.b<BinderFactory, PortfolioPositionFragment> {
    }

    public final m.a.a.c.c_2 binder = new m.a.a.c.c_2();
    public View rootView;

    public PortfolioPositionBindingFragment() {
        new HashMap<>();
    }

    /**
     * This fragment's binder fills the static slot only while base creation runs. The earlier
     * binder is put back afterwards.
     */
    @Override public void c0(Bundle savedInstanceState) {
        // register for view binding while the base class is being created
        m.a.a.c.c_2 current = this.binder;
        m.a.a.c.c_2 previous = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = current;
        m.a.a.c.c_2.b(this);
        super.c0(savedInstanceState);
        m.a.a.c.c_2.b = previous;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        binder.a(this);
    }

    @Override public void onEvent(final Object event, final Object... scene) {
        m.a.a.a.a("", new Runnable() {
            @Override public void run() {
                PortfolioPositionBindingFragment.super.onEvent(event, scene);
            }
        }, 0L);
    }

    /**
     * Returns null before the view is inflated and after it is destroyed.
     */
    @Override @SuppressWarnings("unchecked") public <T extends View> T g(int id) {
        return rootView == null ? null : (T)rootView.findViewById(id);
    }

    @Override public void reset2() {
        m.a.a.a.a("", new Runnable() {
            @Override public void run() {
                PortfolioPositionBindingFragment.super.reset2();
            }
        }, 0L);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        rootView = inflater.inflate(R.layout.gu, container, false);
        return rootView;
    }

    /**
     * Clearing the views after destruction is what makes reset2's null check meaningful.
     */
    @Override public void i0() {
        super.i0();
        rootView = null;

        titleView = null;

        refreshLayout = null;
    }

    /**
     * Both views must be looked up before markStarted, which uses refreshLayout straight away.
     */
    @Override public void j(m.a.a.c.a finder) {
        titleView = (TextView)finder.g(R.id.wo);

        refreshLayout = (PullToRefreshRecyclerViewEx)finder.g(R.id.iz);

        markStarted();
    }
}
