/*
 * Before a web page request is used, it fetches a service ticket for the request's URL and writes
 * that ticket into the URL as its query parameter. It uses the account session's token and
 * customer id for this.
 */
package app.ui.utility;

import app.analytics.AnalyticsReporter;
import app.model.result.ApiResult;
import app.model.session.TicketResponse;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.util.core.ThrowableUtils;

import okhttp3.HttpUrl;

public class TicketUrlProcessor extends AbstractTransferTask {
    public TicketUrlProcessor() {
        super("controller.utility.web");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void prepare(final Model model, final Object... extra) {
        final WebPageRequest request = (WebPageRequest) model;
        // Skips requests without a URL and requests that don't ask for a ticket.
        if (null != request.url && request.needsTicket) {
            try {
                final String token = accountSession.getToken();
                final int customerId = accountSession.getCustomerId();
                HttpUrl parsedUrl = null;
                try {
                    parsedUrl = HttpUrl.get(request.url);
                } catch (final IllegalArgumentException ex) {
                    // an unparsable url leaves parsedUrl null
                }
                // An unparsable URL leaves the request unchanged.
                if (null == parsedUrl) {
                    return;
                }
                final HttpUrl.Builder webUrl = parsedUrl.newBuilder();
                // Any existing ticket parameter is removed before the fetch. The ticket is
                // requested for the bare URL, and the final URL then carries exactly one ticket
                // parameter.
                webUrl.removeAllQueryParameters("ticket");
                // get() blocks until the session fetch completes.
                final ApiResult<TicketResponse> ticketResult = (ApiResult<TicketResponse>) fileStore.fetchSession(customerId, token, webUrl.toString()).get();
                // If there is no result or no data, request.url is left as it was, including any
                // old ticket.
                if (null != ticketResult && ticketResult.isData() && null != ticketResult.getData()) {
                    webUrl.addQueryParameter("ticket", ticketResult.getData().getServiceTicket());
                    request.url = webUrl.toString();
                }
            } catch (final Throwable e) {
                // Every failure is swallowed and the URL stays unchanged. Only failures that
                // isRetryable accepts are logged, with their root cause.
                if (isRetryable(e)) {
                    AnalyticsReporter.logException(name, "failed to get ticket", ThrowableUtils.rootCause(e));
                }
            }
        }
    }

    @Override
    public void saveAndMarkFledged(Model model, Object... extras) {

    }
}
