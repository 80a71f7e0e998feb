/*
 * Controller keyed controller.setting.mail whose prepare step loads the current account's data
 * into a MailSettingModel.
 */
package app.setting.order;

import app.customer.model.CustomerAccount;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;

import java.util.concurrent.ExecutionException;

public class MailSettingController extends AbstractTransferTask {

    public static final int DEFAULT_ID = 0;

    public MailSettingController() {
        super("controller.setting.mail");
    }

    @Override
    public void prepare(Model m, final Object... payload) throws InterruptedException, ExecutionException {
        MailSettingModel model = (MailSettingModel) m;
        // get() blocks until the fetch finishes; interruption or a failed fetch propagates as the
        // declared exceptions.
        model.mailData = (CustomerAccount) resultCache.fetchOrderList(accountSession.getAccountId()).get();
    }
}
