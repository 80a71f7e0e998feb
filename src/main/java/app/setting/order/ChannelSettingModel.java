/*
 * Holds the channel settings that the controller prepares and the confirm action saves.
 */
package app.setting.order;

import app.request.session.BaseModel;
import app.mobile.settings.BulletinSettings;
import app.session.model.Model;

/**
 * A model for a setting list.
 */
public class ChannelSettingModel extends BaseModel
{

    public BulletinSettings channelSetting;


    @Override
    public void onCopied(Model model)
    {
        final ChannelSettingModel m_ = (ChannelSettingModel)model;
        // Fills the target model's channelSetting through copyValue with the flag true.
        m_.channelSetting = copyValue(channelSetting, true);
    }

}
