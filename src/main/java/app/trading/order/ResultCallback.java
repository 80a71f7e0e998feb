/*
 * After a request, it re-sends the model and asks the screen for a range whose resource pair
 * depends on whether the order has contracts.
 */
package app.trading.order;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;

public class ResultCallback extends ActionController.BaseCallback {
    public final OrderPanelFragment2 screen;
    public final OrderTicket model;

    public ResultCallback(OrderPanelFragment2 screen, boolean pauseError, OrderTicket model) {
        screen.super(pauseError);
        this.screen = screen;
        this.model = model;
    }

    @Override
    public void onResult(RemotingResult result, Object extra) {
        // A null result counts as success here.
        if (result == null || result.isSuccessful()) {
            screen.sendRequest(model, true);
            // With one or more contracts, the screen refreshes before its range request. With
            // none, it only requests a different range, and ReconnectListener waits on that.
            if (model.orderParams.contracts.size() > 0) {
                screen.onEvent(LifecycleEvent.REFRESH);
                screen.requestRange(R.string.c_, R.string.ve);
            } else {
                screen.requestRange(R.string.bp, R.string.jq).addListener(new ReconnectListener(this));
            }
        }
    }
}
