/*
 * Request callback that, on a successful result, sends the request for the stored
 * OrderHistoryModel again and then fires REFRESH on the OrderListFragment; failed results are
 * ignored.
 */
package app.trading.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import app.request.session.ActionController;
import app.state.LifecycleEvent;

public class ContractRefreshCallback extends ActionController.BaseCallback {
    public final RefreshContext context;

    public ContractRefreshCallback(RefreshContext c, boolean primary) {
        // BaseCallback is an inner class, so the presenter is supplied as its enclosing instance.
        c.presenter.super(primary);
        this.context = c;
    }

    @Override
    public void onResult(RemotingResult r, Object io) {
        if (!r.isSuccessful()) return;

        context.presenter.sendRequest(context.item, true);
        context.presenter.onEvent(LifecycleEvent.REFRESH);
    }
}
