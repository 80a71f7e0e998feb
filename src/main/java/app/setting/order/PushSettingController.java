/*
 * Transfer task for the push setting screen whose prepare step loads the subscription into the
 * model, and also the stored preferences when the account id is positive.
 */
package app.setting.order;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.request.session.AbstractTransferTask;
import app.session.model.Model;

public class PushSettingController extends AbstractTransferTask
{

    public static final Logger LOG = LoggerFactory.getLogger(PushSettingController.class);


    public PushSettingController(){
        super("controller.setting.push");
    }


    @Override
    public void prepare(final Model m_, final Object... args)
    {
        final PushSettingModel model = (PushSettingModel)m_;
        final long accountId = accountSession.getAccountId();

        model.subscription = dataStore.getObserver();

        // With an account id of 0 or less, preferences keep whatever the model already held.
        if (0 < accountId){
            model.preferences = dataStore.loadState(accountId);
        }
    }

}
