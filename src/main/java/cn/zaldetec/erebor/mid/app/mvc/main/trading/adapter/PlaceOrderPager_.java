package cn.zaldetec.erebor.mid.app.mvc.main.trading.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.view.MinHeightLayout;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class PlaceOrderPager_ extends MinHeightLayout
    implements HasViews {
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public PlaceOrderPager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Null if resId is absent from this subtree.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // injected is set before viewInjector.notifyViewChanged, so the call happens once per instance, and repeat
        // or reentrant onFinishInflate calls go straight to super.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
