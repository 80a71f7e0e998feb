/*
 * After a successful or null result, resends the modify request and refreshes the panel. It then
 * shows one of two prompts, chosen by whether the order draft still holds orders; only the second
 * prompt gets a TradeEventHandler listener.
 */
package app.trading.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.request.session.ActionController;
import app.state.LifecycleEvent;

import jp.lightfx.fx.R;

public class OrderCallback extends ActionController.BaseCallback {
    public final OrderPanelFragment parent;
    public final ModifyOrderModel model;

    public OrderCallback(final OrderPanelFragment parent, final boolean showUi, final ModifyOrderModel model) {
        // The qualified super call binds this inner BaseCallback to parent as its enclosing
        // instance.
        parent.super(showUi);

        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onResult(RemotingResult result, Object tag) {
        // A null result counts as success here; only a non-null result that is not successful
        // stops the callback.
        if (result != null && !result.isSuccessful()) {
            return;
        }

        parent.sendRequest(model, true);

        if (model.orderDraft.getOrderCount() > 0) {
            // 刷新面板
            parent.onEvent(LifecycleEvent.REFRESH);
            // 提示
            parent.requestRange(R.string.c_, R.string.sl);
        } else {
            // 提示
            parent.requestRange(R.string.bp, R.string.js)//
                    .addListener(new TradeEventHandler(this));
        }
    }
}
