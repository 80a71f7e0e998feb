/*
 * Prepares a RedirectModel by swapping a fresh service ticket into its url. The ticket comes from
 * fileStore.fetchSession for the current customer and token; if the call throws or returns no
 * data, the url stays as it was. CustomerFetchTask also reads this controller's accountSession,
 * and saveAndMarkFledged does nothing.
 */
package app.customer.identity;

import app.analytics.AnalyticsReporter;
import app.model.result.ApiResult;
import app.model.session.TicketResponse;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.util.core.StringUtils;
import app.util.core.ThrowableUtils;

import okhttp3.HttpUrl;

public class CustomerRedirectController extends AbstractTransferTask {

  @SuppressWarnings("unchecked")
  @Override public void prepare(Model model, Object... args) {
    RedirectModel model2 = (RedirectModel) model;

    try {
      int customerId = accountSession.getCustomerId();
      // url is the base URL and is rewritten in place, e.g. "page?id=1" with ticket "T" becomes
      // "page?id=1&ticket=T"; a ticket of an earlier load (a refresh) is dropped first.
      String sessionKey = HttpUrl.get(model2.url).newBuilder().removeAllQueryParameters("ticket").toString();
      String ticketUrl = accountSession.getToken();
      ApiResult<TicketResponse> result =
        (ApiResult<TicketResponse>) fileStore.fetchSession(customerId, ticketUrl,
          sessionKey).get();
      // All three checks must pass before the ticket is read; otherwise model2.url is left as
      // given, still carrying any earlier ticket.
      if (result != null && result.isData() && result.getData() != null) {
        String ticket = result.getData().getServiceTicket();
        model2.url = StringUtils.concat3(sessionKey, "&ticket=", ticket);
      }
    } catch (Throwable error) {
      if (isRetryable(error)) {
        AnalyticsReporter.logException(name, "failed to get ticket", ThrowableUtils.rootCause(error));
      }
    }
  }

  public CustomerRedirectController() {
    super("controller.customer.redirect");
  }

  /**
   * Left empty, so nothing is saved after this controller's model is loaded.
   */
  @Override public void saveAndMarkFledged(Model model, Object... args) {

  }
}
