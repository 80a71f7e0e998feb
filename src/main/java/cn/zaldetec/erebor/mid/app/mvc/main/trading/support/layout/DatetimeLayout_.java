package cn.zaldetec.erebor.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.input.ValidatedInputView;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class DatetimeLayout_ extends ValidatedInputView
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public DatetimeLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Search is limited to this view's children. A missing id yields null, and a mismatched T
     * fails when the caller assigns it.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // One-shot guard: viewInjector.a runs on the first inflate only. The flag is set
        // beforehand, so a nested call cannot trigger it twice.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
