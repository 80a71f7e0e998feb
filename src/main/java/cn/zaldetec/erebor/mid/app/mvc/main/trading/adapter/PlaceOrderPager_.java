package cn.zaldetec.erebor.mid.app.mvc.main.trading.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.view.MinHeightLayout;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class PlaceOrderPager_ extends MinHeightLayout
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public PlaceOrderPager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Null if resId is absent from this subtree.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // injected is set before viewInjector.a, so the call happens once per instance, and repeat
        // or reentrant onFinishInflate calls go straight to super.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
