/*
 * Requests a service ticket for ticketUrl with the customer id and token from the account session,
 * blocking on the fetch, and returns the ApiResult. Failures become an error result rather than an
 * exception.
 */
package app.bulletin;

import app.analytics.AnalyticsReporter;
import app.auth.remote.ErrorMapper;
import app.model.result.ApiResult;
import app.remoting.ResultFuture;
import app.util.core.ThrowableUtils;
import org.slf4j.Logger;

public class TicketTask extends ResultFuture {
    public final CompanyMenuController controller;

    public final String ticketUrl;

    public TicketTask(final CompanyMenuController controller, final boolean b, final String ticketUrl) {
        super(b);
        this.controller = controller;
        this.ticketUrl = ticketUrl;
    }

    @Override
    public Object getResult() {
        ApiResult apiResult = null;
        try {
            final CompanyMenuController s = controller;
            final Logger log = CompanyMenuController.LOG;
            final int customerId = s.accountSession.getCustomerId();
            // get() blocks the thread running this task until the fetch completes.
            apiResult = (ApiResult) controller.fileStore.fetchSession(customerId, controller.accountSession.getToken(), ticketUrl).get();
        } catch (Throwable t) {
            // The error result is returned like a normal one; the exception's root cause is
            // reported to analytics only when the controller deems it retryable.
            apiResult = ErrorMapper.fromThrowable(t);
            final CompanyMenuController s2 = controller;
            final Logger log2 = CompanyMenuController.LOG;
            if (s2.isRetryable(t)) {
                AnalyticsReporter.logException(controller.name, "failed to ticket", ThrowableUtils.rootCause(t));
            }
        }
        return apiResult;
    }
}
