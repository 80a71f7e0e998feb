/*
 * Holds the push subscription and message preferences that PushSettingController fills and
 * PushSubscribeTask sends and stores.
 */
package app.setting.order;

import app.request.session.BaseModel;
import app.mobile.settings.AccountConfig;
import app.mobile.settings.MessageSettings;
import app.session.model.Model;

public class PushSettingModel extends BaseModel
{

    public MessageSettings preferences;
    public AccountConfig subscription;


    @Override
    public void onCopied(Model model)
    {
        final PushSettingModel m_ = (PushSettingModel) model;
        // Both fields pass through copyValue into the target model.
        m_.subscription = copyValue(subscription, true);
        m_.preferences = copyValue(preferences, true);
    }

}
