package cn.zaldetec.erebor.mid.app.mvc.support.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.toggle.ToggleGroup;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class RadioGroupEx_ extends ToggleGroup
    implements a {
    public boolean injected = false;
    public final c_2 viewInjector = new c_2();

    public RadioGroupEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        c_2 previous = c_2.b;
        c_2.b = viewInjector;

        c_2.b = previous;
    }

    /**
     * Returns null when resId is absent under this view.
     */
    @Override
    public <T extends View> T g(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // Setting injected before viewInjector.a means the call happens once per instance, even if
        // onFinishInflate is reentered. Super always runs last.
        if (!injected) {
            injected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }
}
