package cn.zaldetec.erebor.mid.app.mvc.main.setting.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.order.form.SettingsPanel;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class PushSettingLayout_ extends SettingsPanel
    implements HasViews {
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * The two-argument constructor is the one LayoutInflater uses for XML. Attrs go straight to
     * SettingsPanel.
     */
    public PushSettingLayout_(Context context, AttributeSet attrs) {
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
        // Only the first call does viewInjector.notifyViewChanged, because injected is set ahead of it.
        // super.onFinishInflate still runs every time.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
