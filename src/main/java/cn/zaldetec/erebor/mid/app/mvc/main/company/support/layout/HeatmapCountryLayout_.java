/*
 * Extends ItemSwitcherLayout with one notification of its view notifier, fired the first time
 * inflation finishes and before the parent's onFinishInflate.
 */
package cn.zaldetec.erebor.mid.app.mvc.main.company.support.layout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeatmapCountryLayout_ extends app.sentiment.ui.ItemSwitcherLayout implements HasViews {


    public boolean viewInjected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Uses the generic return type so that callers get the view type they ask for; the result
        // is null for an unknown id.
        return findViewById(id);
    }


    /* Constructor */

    public HeatmapCountryLayout_(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // The previous current notifier is restored at once, so construction does not change which
        // notifier is current.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.replaceNotifier(old);
    }




    @Override
    public void onFinishInflate() {
        // Setting the flag first means that any repeat of this callback sends no second
        // notification.
        if (!viewInjected) {
            viewInjected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }










}
