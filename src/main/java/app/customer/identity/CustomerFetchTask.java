/*
 * Background result task that asks the account session for the resume response of the current
 * customer, using the session token. WebViewFragment.resumeSession queues it, and its result
 * reaches ResumeCallback.
 */
package app.customer.identity;

import java.util.concurrent.ExecutionException;

import app.customer.response.ResumeResponse;
import app.remoting.ResultFuture;
import app.util.core.StringUtils;

public class CustomerFetchTask extends ResultFuture<ResumeResponse> {
  public final CustomerRedirectController redirectController;

  public CustomerFetchTask(CustomerRedirectController redirectController, boolean cancelable) {
    super(cancelable);
    this.redirectController = redirectController;
  }

  @Override public ResumeResponse getResult() throws InterruptedException, ExecutionException {
    int customerId = redirectController.accountSession.getCustomerId();
    String url = redirectController.accountSession.getToken();
    // An empty token yields null without any request, which ResumeCallback then handles as a
    // failed response.
    return !StringUtils.isEmpty(url)
      ? (ResumeResponse) redirectController.accountSession.queryRecords(customerId, url, null, false).get()
      : null;
  }
}
