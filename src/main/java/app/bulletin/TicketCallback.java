/*
 * Callback for the ticket request. Unless the activity is finished, it appends the service ticket
 * as a ticket query parameter to the URL being built and opens the result. When no ticket data
 * came back, it opens the bare URL.
 */
package app.bulletin;

import app.bulletin.task.BaseFragment;
import app.model.result.ApiResult;
import app.request.session.ActionController;
import app.model.session.TicketResponse;
import app.ui.view.support.ActivityHelper;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import org.slf4j.Logger;

public class TicketCallback extends ActionController.BaseCallback {
    public final PingListScreen controller;

    public final StringBuilder builder;

    public TicketCallback(PingListScreen controller, boolean flag, StringBuilder builder) {
        // BaseCallback is an inner class, so the screen is passed as its enclosing instance.
        controller.super(flag);
        this.controller = controller;
        this.builder = builder;
    }

    @Override
    public void onResult(final RemotingResult remotingResult, final Object result) {
        final BaseFragment fragment = controller;
        final Logger log = PingListScreen.LOG;
        // A finished activity skips opening anything.
        if (ActivityHelper.isBaseActivityFinished(fragment.activity)) {
            return;
        }
        final ApiResult apiResult = (ApiResult) result;
        if (apiResult != null && apiResult.isData() && apiResult.getData() != null) {
            builder.append(new StringBuilder("&ticket=").append(((TicketResponse) apiResult.getData()).getServiceTicket()).toString());
        }
        controller.activity.openUrl(builder.toString());
    }
}
