/*
 * Sends a trading order for the chart model, first storing the chosen open flag in the margin
 * settings when it differs. The order gets its quotes from the model's chart settings and the
 * current account id. A successful response is applied to the chart state before the model is
 * refreshed.
 */
package app.chart.order;

import app.request.session.AbstractTransferTask;
import app.request.session.SaveEntityAction;
import app.session.model.Model;
import app.trading.response.order.AddOrderResponse;
import app.trading.snapshot.TradingSubscriber;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import app.remoting.ResultFuture;
import app.trade.snapshot.TradingOrder;
import app.mobile.settings.OrderFlags;

/**
 * Chart save task.
 */
public class ChartSaveTask extends ResultFuture {
    public final TradingOrder order;
    public final boolean sendChange;
    public final ChartController controller;
    public final Model model;

    public ChartSaveTask(ChartController controller, boolean sync, Model model, boolean sendChange, TradingOrder order) {
        super(sync);
        this.controller = controller;
        this.model = model;
        this.sendChange = sendChange;
        this.order = order;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        final PricingChartModel model = (PricingChartModel) this.model;
        final OrderFlags flags = model.chartData.margin;
        // The flag is written and saved only on a change. For example, isOpen false with
        // sendChange true sets it to true and queues one save, while equal values skip the save.
        if (flags.isOpen() != sendChange) {
            flags.setOpen(sendChange);
            final ChartController presenter = controller;
            final SaveEntityAction v = new SaveEntityAction(presenter, false, flags);
            // The save is queued, not awaited, so the order below goes out without waiting for it.
            presenter.enqueue("save", model, presenter.tracing, v);
        }
        final AbstractTransferTask k = controller;
        final TradingOrder from = order;
        Objects.requireNonNull(k);
        // Prices come from the quote settings that loadChart attached, as they stand when the
        // order is sent.
        from.applyPrices(model.chartSettings.getQuotes());
        from.accountId = k.accountSession.getAccountId();
        // Blocks until the trade status answer arrives.
        final AddOrderResponse error = (AddOrderResponse) k.responseHandler.fetchTradeStatus(from).get();
        // Only successful results are recorded in the chart state and trigger a position
        // update. The result is returned either way.
        if (error.isActive()) {
            final TradingSubscriber trading = model.chartState;
            trading.applyResponse(error);
            model.refreshChart();
        }
        return error;
    }
}
