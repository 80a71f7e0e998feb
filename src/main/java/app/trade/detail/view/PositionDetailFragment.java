/*
 * Concrete position-detail screen that ties the view lifecycle to the base class. Calls follow a
 * fixed order: onCreate registers this fragment with its notifier, and onCreateView inflates the
 * layout into rootView. onViewCreated then fires the notifier, so onViewChanged can find
 * recyclerView and run markStarted. onDestroyView clears the view references.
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

public final class PositionDetailFragment extends PositionDetailBaseFragment implements HasViews, OnViewChangedListener {

    public static final int STATE_NONE;

    static {
        STATE_NONE = 0;
    }

    public View rootView;

    public PositionDetailFragment() {
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Triggers onViewChanged on the listener registered in onCreate, once the view exists.
        lifecycle.notifyViewChanged(this);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        // After onDestroyView clears rootView, every lookup yields null instead of reaching into
        // the old view.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View root = null;
        rootView = null;
        if (root == null) {
            root = inflater.inflate(R.layout.fx, container, false);
        }

        return rootView = root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Both references are dropped together, so the next view creation binds fresh ones.
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // Must run after onCreateView, since the lookup searches rootView.
        recyclerView = hasViews.internalFindViewById(R.id.re);

        markStarted();
    }

    public static class Builder extends FragmentBuilder<PositionDetailFragment.Builder, PositionDetailBaseFragment> {
        /**
         * Builds the fragment with the builder's arguments attached; the result is typed as the
         * base fragment.
         */
        @Override public PositionDetailBaseFragment build() { PositionDetailFragment fragment = new PositionDetailFragment(); fragment.setArguments(args); return fragment; }

    }

    public final OnViewChangedNotifier lifecycle = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current only while super.onCreate runs, so the registration
        // lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(lifecycle);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }


}
