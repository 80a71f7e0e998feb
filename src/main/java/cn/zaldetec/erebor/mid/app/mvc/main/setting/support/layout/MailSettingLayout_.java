package cn.zaldetec.erebor.mid.app.mvc.main.setting.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.order.form.MailSettingsView;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class MailSettingLayout_ extends MailSettingsView
    implements a {
    /**
     * Set once the first onFinishInflate runs, so a later inflate pass on the same instance skips
     * viewInjector.a.
     */
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public MailSettingLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Returns null when resId is not under this view.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before viewInjector.a runs, so that call happens at most once per
        // instance, even if onFinishInflate is reentered from inside it.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
