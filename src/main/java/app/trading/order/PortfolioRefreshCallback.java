/*
 * Same shape as ContractRefreshCallback but holds the fragment and model directly: on a successful
 * result it sends the request for the model again and fires REFRESH with true, and failures do
 * nothing.
 */
package app.trading.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import app.request.session.ActionController;
import app.state.LifecycleEvent;

public class PortfolioRefreshCallback extends ActionController.BaseCallback {
  public final OrderHistoryModel model;
  public final OrderListFragment fragment;

  public PortfolioRefreshCallback(OrderListFragment fragment, boolean primary, OrderHistoryModel model) {
    // BaseCallback is an inner class, so the fragment is supplied as its enclosing instance.
    fragment.super(primary);
    this.fragment = fragment;
    this.model = model;
  }

  @Override
  public void onResult(RemotingResult r, Object io) {
    if (!r.isSuccessful()) return;

    fragment.sendRequest(model, true);
    fragment.onEvent(LifecycleEvent.REFRESH, true);
  }
}
