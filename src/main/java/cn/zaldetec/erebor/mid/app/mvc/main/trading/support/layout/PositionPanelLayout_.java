package cn.zaldetec.erebor.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.input.SummaryView;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class PositionPanelLayout_ extends SummaryView
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public PositionPanelLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Null when resId is not found here.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // viewInjector.a runs once per instance. Setting injected first stops a reentrant
        // onFinishInflate from repeating it. Super runs on every call.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
