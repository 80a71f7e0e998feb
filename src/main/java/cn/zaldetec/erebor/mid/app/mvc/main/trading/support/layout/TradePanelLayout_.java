package cn.zaldetec.erebor.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.input.SummaryView2;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class TradePanelLayout_ extends SummaryView2
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public TradePanelLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Null when resId is not under this view.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // Runs viewInjector.a only on the first pass. The flag is flipped beforehand, so nested or
        // repeated calls just fall through to super.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
