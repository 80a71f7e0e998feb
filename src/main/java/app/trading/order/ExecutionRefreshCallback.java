/*
 * Refresh callback for a successful remote refresh. It resends the owner's query arguments through
 * the owner's page and then fires REFRESH on that page. A failed result does nothing.
 */
package app.trading.order;

import app.bulletin.task.BaseFragment;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class ExecutionRefreshCallback extends ActionController.RefreshCallback {

  public final OrderArgs owner;

  public ExecutionRefreshCallback(OrderArgs owner, boolean allowCancel) {
    // This is a qualified superclass call: RefreshCallback is an inner class, so the owner's page
    // becomes its enclosing instance.
    owner.page.super(allowCancel);
    this.owner = owner;
  }

  @Override
  public void onRefreshResult(RemotingResult result, Object response) {
    if (!result.isSuccessful()) {
      return;
    }
    OrderArgs owner = this.owner;
    BaseFragment page = owner.page;
    OrderQueryState args = owner.args;
    page.sendRequest(args, true);
    owner.page.onEvent(LifecycleEvent.REFRESH);
  }
}
