/*
 * Handles a touch on the stop-loss deviation field of a BasicOrderPanel2, and does nothing while
 * the panel has no order. If the field is unselected, it first switches tpslToggle on and
 * limitOrderToggle off.
 */
package app.trading.combo.panel;

import java.math.BigDecimal;

import app.trade.input.LabelledValueView;
import app.trading.order.OrderTicket;
import app.ids.calc.OrderPricing;
import app.util.core.BigDecimalUtils;

public final class TabSelectListener implements LabelledValueView.LabelledValueCallback {
    public final BasicOrderPanel2 panel;

    public TabSelectListener(BasicOrderPanel2 orderPanelHost) {
        this.panel = orderPanelHost;
    }

    @Override // app.trade.input.LabelledValueView.LabelledValueCallback
    public final void onTouched(LabelledValueView labelledValueView) {
        BasicOrderPanel2 orderPanelHost = this.panel;
        if (orderPanelHost.hasOrder()) {
            OrderTicket orderTicket = orderPanelHost.formatter.session;
            if (!orderPanelHost.slDeviationField.isSelected()) {
                orderPanelHost.tpslToggle.setChecked(true);
                orderPanelHost.limitOrderToggle.setChecked(false);
            }
            BigDecimal orderPrice = orderTicket.getOrderInfo().getSlDeviation();
            BigDecimal minPrice = OrderPricing.minPrice(orderPanelHost.formatter.order);
            LabelledValueView currentView = orderPanelHost.slDeviationField;

            // A selected field is cleared with null. Otherwise it gets the larger of the session's
            // slDeviation and the symbol's minimum price, so a deviation of 3 with a minimum of 5
            // gives 5.
            orderPanelHost.setDeviation(currentView, currentView.isSelected() ? null : BigDecimalUtils.max(orderPrice, minPrice), orderPanelHost.slDeviationFormat);
        }
    }
}
