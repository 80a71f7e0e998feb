/*
 * Subclasses OptionGroupView as a HasViews view with its own OnViewChangedNotifier, which is told
 * on the first onFinishInflate that child views can be looked up; internalFindViewById forwards to
 * findViewById. The constructor puts that notifier in place as the current one, then restores the
 * previous one.
 */
package cn.zaldetec.erebor.mid.app.mvc.main.setting.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.order.form.OptionGroupView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class OrderConfirmLayout_ extends OptionGroupView
    implements HasViews {
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public OrderConfirmLayout_(Context context, AttributeSet attrs) {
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
        // injected flips before notifyViewChanged, so a repeated or nested onFinishInflate skips
        // the call, while super runs every time.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
