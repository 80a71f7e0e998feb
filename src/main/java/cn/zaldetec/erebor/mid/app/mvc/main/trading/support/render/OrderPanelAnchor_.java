package cn.zaldetec.erebor.mid.app.mvc.main.trading.support.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trading.tabs.indicator.IndicatorView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class OrderPanelAnchor_ extends IndicatorView
    implements HasViews {
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public OrderPanelAnchor_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Null for an id outside this view's subtree.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // injected is set ahead of viewInjector.notifyViewChanged, so a repeated or reentrant onFinishInflate
        // skips it. super.onFinishInflate runs every time, after the guarded call.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
