package cn.zaldetec.erebor.mid.app.mvc.support.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.toggle.ToggleGroup;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class RadioGroupEx_ extends ToggleGroup
    implements HasViews {
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public RadioGroupEx_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps this view's notifier in as the current one, then restores the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Returns null when resId is absent under this view.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // Setting injected before viewInjector.notifyViewChanged means the call happens once per instance, even if
        // onFinishInflate is reentered. Super always runs last.
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
