package cn.zaldetec.erebor.mid.app.mvc.main.setting.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.order.form.OrderFormView;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class OrderConfigLayout_ extends OrderFormView
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public OrderConfigLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // The flag flips before viewInjector.a, so a second onFinishInflate on this instance does
        // nothing extra. Super always runs afterwards.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
