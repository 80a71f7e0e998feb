/*
 * Handles a click on the channel panel's confirm button. It does nothing while the panel is not
 * refreshable, and shows an error when no adapter entry is visible. Otherwise it writes the
 * adapter's entries into the model and saves them through the controller. The save's listener is a
 * ChannelSettingResultCallback, which reloads the panel when the result arrives.
 */
package app.setting.order;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.mobile.settings.BulletinSettings;
import jp.lightfx.fx.R;

/**
 * Click action of the confirm button in the channel setting panel.
 */
public final class ChannelSelectionSaveAction implements ValueVisitor
{

    public final ChannelSettingPanel page;


    public ChannelSelectionSaveAction(final ChannelSettingPanel c_){
        page = c_;
    }


    @Override
    public final void accept(final Object a)
    {
        final ChannelSettingPanel c_ = this.page;
        final View b1 = (View)a;
        if (!c_.isRefreshable()) {
            return;
        }

        // check is there any subscribed item
        boolean b_ = false;
        // Stops at the first visible entry; an empty item list leaves b_ false and ends in the
        // error.
        for (final BulletinSettings.BulletinEntry entry : c_.channelAdapter.items)
        {
            if (entry.isVisible()){
                b_ = true;
                break;
            }
        }
        // no selection, shows error
        if (!b_){
            c_.requestRange(R.string.bp, R.string.o_);
            return;
        }

        final ChannelSettingController controller
            = (ChannelSettingController) c_.getComponent();

        c_. markStarted();
        final ChannelSettingModel model = (ChannelSettingModel) c_.getModel();
        model.channelSetting.setEntries(c_.channelAdapter.items);
        controller.saveBundle(model, model.channelSetting).addListener(new ChannelSettingResultCallback(c_, true));
    }

}
