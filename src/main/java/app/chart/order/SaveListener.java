/*
 * Dropdown handler that switches the selection to the clicked candle set. It copies the candle set
 * into the risk settings of a model copy, sets the level to the set's symbol id, queues a suspend
 * action on those settings, publishes the copy and fires a REFRESH event.
 */
package app.chart.order;

import app.mobile.settings.CandleSet;
import app.request.session.SuspendAction;
import app.state.LifecycleEvent;
import app.pagecache.model.BitmapEntry;
import app.widget.refresh.listener.DropdownView;

public final class SaveListener implements DropdownView.ItemClickListener {

    public final OrderEntryView presenter;

    public SaveListener(OrderEntryView p) {
        presenter = p;
    }

    @Override
    public final void onItemClick(DropdownView v, int i, BitmapEntry item) {
        CandleSet candles = (CandleSet)item.tag;
        // A null tag, or a fragment that cannot refresh, makes the click do nothing; the cast
        // above still runs first.
        if (presenter.isRefreshable() && candles != null) {
            PricingSpeedController controller = (PricingSpeedController)presenter.getComponent();
            // Edits go to a copy. The shown model changes only through sendRequest below.
            PricingSpeedModel model = (PricingSpeedModel)presenter.getModel().copy();
            app.mobile.settings.SymbolInfo risk = model.speedConfig.risk;
            model.level = candles.getSymbolId();
            risk.copyFromInfo(candles);
            // The action carries the copy's risk object, which now holds the candle set's values.
            SuspendAction action = new SuspendAction(controller, false, risk);
            controller.enqueue("save", model, controller.tracing, action);
            presenter.sendRequest(model, true);
            presenter.onEvent(LifecycleEvent.REFRESH);
        }
    }
}
