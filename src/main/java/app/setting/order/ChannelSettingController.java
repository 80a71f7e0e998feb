/*
 * Transfer task for the channel screen whose prepare step fills the model's channel settings from
 * the data store batch.
 */
package app.setting.order;

import app.request.session.AbstractTransferTask;
import app.session.model.Model;

public class ChannelSettingController extends AbstractTransferTask
{

    public ChannelSettingController(){
        super("controller.setting.channel");
    }


    @Override
    public void prepare(final Model m_, final Object... args)
    {
        final ChannelSettingModel model = (ChannelSettingModel)m_;
        model.channelSetting = dataStore.getBatch();
    }

}
