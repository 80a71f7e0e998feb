package app.bulletin.heatmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.state.LifecycleEvent;

import jp.lightfx.fx.R;

import java.util.HashMap;

/**
 * Inflates and binds the indicator views; list updates and resets are posted as tasks.
 */
public final class ViewBoundIndicatorFragment extends IndicatorFragment
        implements m.a.a.c.a, m.a.a.c.b {

    /**
     * Null before g0 and after i0, and g then returns null for every id.
     */
    public View rootView;
    public final m.a.a.c.c_2 lifecycleHelper = new m.a.a.c.c_2();

    public static class ViewBoundFactory extends m.a.a.b.b<ViewBoundFactory, IndicatorFragment> {
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        // The static slot holds this fragment's helper only while super.c0 runs. The previous
        // value is restored afterwards.
        final m.a.a.c.c_2 previous = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = lifecycleHelper;
        m.a.a.c.c_2.b(this);
        super.c0(savedInstanceState);
        m.a.a.c.c_2.b = previous;
    }

    public ViewBoundIndicatorFragment() {
        super();

        new HashMap<>();
    }

    @Override
    public void dispatchEvent(final LifecycleEvent event, final Object... params) {
        // Posted as a task with no delay rather than run inline, as are resets.
        m.a.a.a.a("",
                new Runnable() {
                    @Override
                    public void run() {
                        ViewBoundIndicatorFragment.super.dispatchEvent(event, params);
                    }
                }, 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T g(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every call inflates a new view, and no earlier one is reused.
        rootView = null;

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cv, container, false);
        }

        return rootView;
    }

    @Override
    public void reset2() {
        m.a.a.a.a("",
                new Runnable() {
                    @Override
                    public void run() {
                        ViewBoundIndicatorFragment.super.reset2();
                    }
                }, 0L);
    }

    @Override
    public void i0() {
        // Drops view references so a destroyed view is not kept. markStarted relies on these being
        // set again by j.
        super.i0();
        rootView = null;
        leftButton = rightButton = null;
        refreshLayout = null;
    }

    @Override
    public void j(m.a.a.c.a finder) {
        // All three views must be bound before markStarted, which dereferences them.
        leftButton = (FrameLayout) finder.g(R.id.dh);
        rightButton = (FrameLayout) finder.g(R.id.e0);
        refreshLayout = (PullToRefreshRecyclerViewEx) finder.g(R.id.iz);

        markStarted();
    }

    @Override
    public void w0(View view, Bundle savedInstanceState) {
        // View binding runs once the view is created, and it ends in markStarted.
        lifecycleHelper.a(this);
    }

    public static final int ZERO_INDEX2 = 0;

}
