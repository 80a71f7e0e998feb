package cn.zaldetec.erebor.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.trade.input.ValidatedInputView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class DatetimeLayout_ extends ValidatedInputView
    implements HasViews {
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public DatetimeLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Search is limited to this view's children. A missing id yields null, and a mismatched T
     * fails when the caller assigns it.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // One-shot guard: viewInjector.notifyViewChanged runs on the first inflate only. The flag is set
        // beforehand, so a nested call cannot trigger it twice.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
