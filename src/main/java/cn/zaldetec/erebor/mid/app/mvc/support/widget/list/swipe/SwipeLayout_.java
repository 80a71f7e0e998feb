package cn.zaldetec.erebor.mid.app.mvc.support.widget.list.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import base.app.common.client.ui.mvc.support.widget.item.swipe.TrackedView;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class SwipeLayout_ extends TrackedView
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public SwipeLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Null if resId is not found under this view.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before viewInjector.a, so only the first onFinishInflate makes the call.
        // Nested or later calls reach super.onFinishInflate directly.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
