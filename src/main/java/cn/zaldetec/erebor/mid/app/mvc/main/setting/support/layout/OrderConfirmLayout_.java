package cn.zaldetec.erebor.mid.app.mvc.main.setting.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.order.form.OptionGroupView;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class OrderConfirmLayout_ extends OptionGroupView
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public OrderConfirmLayout_(Context context, AttributeSet attrs) {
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
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
