package cn.zaldetec.erebor.mid.app.mvc.support.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.activity.MainActivity;

import java.util.HashMap;

import m.a.a.c.a;
import m.a.a.c.c_2;

public final class MainActivity_ extends MainActivity
    implements a {
    public final c_2 viewInjector = new c_2();

    /**
     * Goes through the delegate rather than this view tree. Null if resId is absent.
     */
    @Override
    public <T extends View> T g(int resId) {
        return getDelegate().findViewById(resId);
    }

    /**
     * The earlier value is put back only after super.onCreate returns, so it stays replaced for
     * the whole superclass call.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Keeps this activity's notifier current while the superclass is created
        c_2 previous = c_2.b;
        c_2.b = viewInjector;
        super.onCreate(bundle);
        c_2.b = previous;
    }

    /**
     * No once-only flag here. Each setContentView overload calls viewInjector.a after the content
     * is set, so it runs again on every call.
     */
    @Override
    public void setContentView(int resId) {
        getDelegate().setContentView(resId);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        viewInjector.a(this);
    }

    public MainActivity_() {
        new HashMap<>();
    }
}
