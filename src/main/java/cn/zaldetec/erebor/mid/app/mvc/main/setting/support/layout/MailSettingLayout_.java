package cn.zaldetec.erebor.mid.app.mvc.main.setting.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.order.form.MailSettingsView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class MailSettingLayout_ extends MailSettingsView
    implements HasViews {
    /**
     * Set once the first onFinishInflate runs, so a later inflate pass on the same instance skips
     * viewInjector.a.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public MailSettingLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Returns null when resId is not under this view.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before viewInjector.notifyViewChanged runs, so that call happens at most once per
        // instance, even if onFinishInflate is reentered from inside it.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
