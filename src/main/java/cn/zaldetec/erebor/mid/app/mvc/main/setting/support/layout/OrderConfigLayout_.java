package cn.zaldetec.erebor.mid.app.mvc.main.setting.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.order.form.OrderFormView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class OrderConfigLayout_ extends OrderFormView
    implements HasViews {
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public OrderConfigLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // The flag flips before viewInjector.notifyViewChanged, so a second onFinishInflate on this instance does
        // nothing extra. Super always runs afterwards.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
