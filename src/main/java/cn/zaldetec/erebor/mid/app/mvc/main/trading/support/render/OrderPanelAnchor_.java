package cn.zaldetec.erebor.mid.app.mvc.main.trading.support.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trading.tabs.indicator.IndicatorView;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class OrderPanelAnchor_ extends IndicatorView
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public OrderPanelAnchor_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Null for an id outside this view's subtree.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // injected is set ahead of viewInjector.a, so a repeated or reentrant onFinishInflate
        // skips it. super.onFinishInflate runs every time, after the guarded call.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
