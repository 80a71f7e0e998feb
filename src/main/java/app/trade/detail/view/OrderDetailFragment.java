/*
 * Concrete order-detail screen that ties the view lifecycle to the base class's list filling.
 * onCreate registers this fragment with its own notifier, and onCreateView inflates the layout and
 * keeps it in rootView. onViewCreated then fires the notifier, whose onViewChanged callback looks
 * up recyclerView and runs markStarted. onDestroyView drops both view references.
 */
package app.trade.detail.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.lightfx.fx.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class OrderDetailFragment extends OrderDetailBaseFragment implements HasViews, OnViewChangedListener {

    public static final int STATE_NONE;

    static {
        STATE_NONE = 0;
    }

    public View rootView;

    public OrderDetailFragment() {
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs onViewChanged for listeners registered while onCreate ran.
        lifecycle.notifyViewChanged(this);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        // Yields null after rootView is cleared in onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View root = null;
        rootView = null;
        if (root == null) {
            root = inflater.inflate(R.layout.g9, container, false);
        }

        return rootView = root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references once the view is torn down keeps the fragment from holding a
        // detached view hierarchy.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // The lookup searches rootView, so it only succeeds after onCreateView has stored the
        // inflated layout.
        recyclerView = hasViews.internalFindViewById(R.id.tc);

        markStarted();
    }

    public static class Builder extends FragmentBuilder<OrderDetailFragment.Builder, OrderDetailBaseFragment> {
        /**
         * Creates the fragment and hands it the arguments collected by the builder; the result is
         * typed as the base fragment.
         */
        @Override public OrderDetailBaseFragment build() { OrderDetailFragment fragment = new OrderDetailFragment(); fragment.setArguments(args); return fragment; }

    }

    public final OnViewChangedNotifier lifecycle = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate so that registration targets it. The old
        // one is put back afterwards.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(lifecycle);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }
}
