package cn.zaldetec.erebor.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.input.LabelledValueView;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class DeviationLayout_ extends LabelledValueView
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public DeviationLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Result is null for an id not under this view. The generic cast is unchecked.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before viewInjector.a runs. A second or nested onFinishInflate on the
        // same instance therefore only reaches super.onFinishInflate.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
