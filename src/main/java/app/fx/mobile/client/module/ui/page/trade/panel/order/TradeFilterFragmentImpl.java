package app.fx.mobile.client.module.ui.page.trade.panel.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trade.action.TradeFilterFragment;
import app.trading.order.OrderHistoryModel;
import jp.lightfx.fx.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the filter dialog's views (the same layout as OrderFilterFragmentImpl) into the inherited
 * fields and hands showDialog to UiThreadExecutor.runTask.
 */
public final class TradeFilterFragmentImpl extends TradeFilterFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public static class TradeFilterFragmentCreator extends FragmentBuilder<TradeFilterFragmentCreator, TradeFilterFragment> {
        @Override public TradeFilterFragment build() { TradeFilterFragmentImpl fragment = new TradeFilterFragmentImpl(); fragment.setArguments(args); return fragment; }
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        View rootView = this.rootView;
        return (rootView == null) ? null : (T) rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.g0, container, false);
        return rootView;
    }

    @Override
    public void showDialog(final OrderHistoryModel model, final TradeFilterFragment.TradeFilterCallback listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradeFilterFragmentImpl.super.showDialog(model, listener);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.clearButton = null;
        this.applyButton = null;
        this.headerText = null;
        this.sideContainer = null;
        this.tradeTypeContainer = null;
        this.productContainer = null;
        this.periodContainer = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        clearButton = (Button) finder.internalFindViewById(R.id.id);
        applyButton = (Button) finder.internalFindViewById(R.id.ie);
        headerText = (TextView) finder.internalFindViewById(R.id.ih);
        sideContainer = (LinearLayout) finder.internalFindViewById(R.id.rp);
        tradeTypeContainer = (LinearLayout) finder.internalFindViewById(R.id.rr);
        productContainer = (LinearLayout) finder.internalFindViewById(R.id.rq);
        periodContainer = (LinearLayout) finder.internalFindViewById(R.id.ro);
        onRestored();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }
}
