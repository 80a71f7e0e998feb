/*
 * Future-style task that, when its result is requested, submits the model's mail data through the
 * controller's result cache and waits for the response.
 */
package app.setting.order;

import app.customer.response.SetAccountResponse;
import app.remoting.ResultFuture;

import java.util.concurrent.ExecutionException;

public class MailSettingFetchTask extends ResultFuture {

    public final MailSettingController controller;
    public final MailSettingModel model;

    public MailSettingFetchTask(MailSettingController controller, boolean waitDone, MailSettingModel model) {
        super(waitDone);
        this.controller = controller;
        this.model = model;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        // Sends a copy rather than the model's own instance; mailData must already be set, as the
        // controller's prepare step does.
        return (SetAccountResponse) (controller.resultCache.placeOrder
                (model.mailData.copy()).get());
    }
}
