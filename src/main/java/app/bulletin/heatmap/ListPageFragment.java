package app.bulletin.heatmap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import java.util.HashMap;

import app.state.LifecycleEvent;
import jp.lightfx.fx.R;

/**
 * Inflates R.layout.d8, assigns its views in j and then calls markStarted.
 */
public final class ListPageFragment extends SignalBulletinFragment implements m.a.a.c.a, m.a.a.c.b {
    public static final int DEFAULT_STATE;
    public View rootView;
    public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();

    static {
        DEFAULT_STATE = 0;
    }

    public ListPageFragment() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = null;

        // Inflated with attachToRoot false, since the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.d8, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.a(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // View references are dropped once the view is gone; g returns null from then on.
        rootView = null;
        summaryView = null;
        refreshLayout = null;
    }

    @Override
    public void j(m.a.a.c.a finder) {
        this.summaryView = (TextView) finder.g(R.id.ey);
        this.refreshLayout = (PullToRefreshRecyclerViewEx) finder.g(R.id.f4);

        // Runs last so both views assigned above are set when it runs.
        markStarted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static m.a.a.c.c_2.b is swapped only for this call and put back afterwards.
        m.a.a.c.c_2 oldViewBinder = m.a.a.c.c_2.b;

        // Registers this fragment with its own notifier while the base class is created.
        m.a.a.c.c_2.b = viewBinder;
        {
            // Needs an attached activity; labels is assigned before super.onCreate runs.
            Resources res = getActivity().getResources();
            m.a.a.c.c_2.b(this);
            labels = res.getStringArray(R.array.d);

            super.onCreate(savedInstanceState);
        }
        m.a.a.c.c_2.b = oldViewBinder;
    }

    @Override
    public void dispatchLifecycle(LifecycleEvent lifecycle, Object... args) {
        // The superclass dispatch is handed to m.a.a.a.a as a Runnable with 0L instead of being
        // called directly; lifecycle and args are captured as given.
        Runnable action = () -> ListPageFragment.super.dispatchLifecycle(lifecycle, args);

        m.a.a.a.a("", action, 0L);
    }

    @Override
    public void reset2() {
        Runnable action = ListPageFragment.super::reset2;

        m.a.a.a.a("", action, 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T g(int id) {
        // Null before onCreateView and after onDestroyView.
        View root = this.rootView;
        return (T) (root == null ? null : root.findViewById(id));
    }

    public static class Builder extends m.a.a.b.b<ListPageFragment.Builder, SignalBulletinFragment> {
    }
}
