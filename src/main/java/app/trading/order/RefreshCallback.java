/*
 * After a request, only a successful result re-sends the model to the screen and refreshes it with
 * REFRESH; any other result does nothing here.
 */
package app.trading.order;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class RefreshCallback extends ActionController.BaseCallback {
    public final OrderPanelFragment2 screen;
    public final OrderTicket model;

    public RefreshCallback(OrderPanelFragment2 screen, boolean pauseError, OrderTicket model) {
        screen.super(pauseError);
        this.screen = screen;
        this.model = model;
    }

    @Override
    public void onResult(RemotingResult result, Object extra) {
        // result is read without a null check, so it must be non-null.
        if (result.isSuccessful()) {
            screen.sendRequest(model, true);
            screen.onEvent(LifecycleEvent.REFRESH);
        }
    }
}
