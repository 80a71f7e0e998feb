/*
 * Refresh callback for a successful refresh. It resends the query arguments through the page and
 * then fires REFRESH with TRUE as its argument. Failed results are ignored.
 */
package app.trading.order;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class PendingOrderRefreshCallback extends ActionController.RefreshCallback {
  public final OrdersBaseFragment page;
  public final OrderQueryState args;

  public PendingOrderRefreshCallback(OrdersBaseFragment page, boolean allowCancel, OrderQueryState args) {
    // page serves as the enclosing instance for the inner RefreshCallback superclass.
    page.super(allowCancel);
    this.page = page;
    this.args = args;
  }

  @Override
  public void onRefreshResult(RemotingResult result, Object response) {
    if (!result.isSuccessful()) {
      return;
    }
    OrdersBaseFragment page = this.page;
    OrderQueryState args = this.args;
    page.sendRequest(args, true);
    // Unlike ExecutionRefreshCallback, this callback passes Boolean.TRUE along with the event.
    page.onEvent(LifecycleEvent.REFRESH, Boolean.TRUE);
  }
}
