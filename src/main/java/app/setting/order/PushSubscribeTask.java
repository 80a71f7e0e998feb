/*
 * Subscribes the device for push messages and returns the SubscribeInfo result. With a positive
 * account id, it sends the preference categories and the subscription's account id and token to
 * the config provider, then waits for the reply. A non-success reply is returned at once;
 * otherwise the preferences are saved under the user id. Then the subscription gets the user id,
 * it is registered as observer, and a token request is submitted.
 */
package app.setting.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMessageTypes;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;

import java.util.concurrent.ExecutionException;

import app.client.subscribe.SubscribeInfo;
import app.client.model.DeviceInfo;
import app.mobile.settings.AccountConfig;
import app.mobile.settings.MessageSettings;
import app.session.model.Model;
import app.remoting.ResultFuture;
import app.inject.messaging.binding.TokenRequestEvent;

public class PushSubscribeTask extends ResultFuture
{

    public final PushSettingController pushController;
    public final Model model;


    public PushSubscribeTask(final PushSettingController controller, boolean async, final Model model)
    {
        super(async);
        this.pushController = controller;
        this.model = model;
    }


    @Override
    public Object getResult() throws InterruptedException, ExecutionException
    {
        SubscribeInfo response = new SubscribeInfo();
        // Starts as SUCCESS, so with an account id of 0 the remote call is skipped and this
        // locally made result is returned.
        final SystemServiceProtoV3.SubscribeResponse.Result success = response.result = SystemServiceProtoV3.SubscribeResponse.Result.SUCCESS;
        final PushSettingModel m_ = (PushSettingModel)model;

        final DeviceInfo info = pushController.localStore.getConfig();
        final long userId = pushController.accountSession.getAccountId();
        final AccountConfig setting = m_.subscription;
        final MessageSettings settings = m_.preferences;


        if (0l < pushController.accountSession.getAccountId())
        {
            final CustomerMessageTypes categories = settings.getConfig();
            long accountId = (null == setting) ? 0 : setting.getAccountId();
            // get waits for the reply, and its InterruptedException or ExecutionException ends
            // getResult before anything is stored.
            response = (SubscribeInfo) pushController.configProvider.sendMessage(accountId, userId, info, setting.getToken(), categories).get();
            if (response.result != success)
            {
                return response;
            }
        
            // save to local
            pushController.dataStore.saveState(userId, settings);
        }

        setting.setAccountId(userId);
        pushController.dataStore.registerObserver(setting);

        TokenRequestEvent binding = new TokenRequestEvent();
        // A new TokenRequestEvent is submitted for the user on every run.
        pushController.settings.submit(userId, binding);
        return response;
    }

}
