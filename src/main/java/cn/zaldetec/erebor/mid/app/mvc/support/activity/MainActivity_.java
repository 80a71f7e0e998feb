package cn.zaldetec.erebor.mid.app.mvc.support.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.activity.MainActivity;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class MainActivity_ extends MainActivity
    implements HasViews {
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Goes through the delegate rather than this view tree. Null if resId is absent.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return getDelegate().findViewById(resId);
    }

    /**
     * The earlier value is put back only after super.onCreate returns, so it stays replaced for
     * the whole superclass call.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Keeps this activity's notifier current while the superclass is created
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * No once-only flag here. Each setContentView overload calls viewInjector.notifyViewChanged after the content
     * is set, so it runs again on every call.
     */
    @Override
    public void setContentView(int resId) {
        getDelegate().setContentView(resId);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    public MainActivity_() {
        new HashMap<>();
    }
}
