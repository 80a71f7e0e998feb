/*
 * Runs when the take-profit deviation value is touched, and does nothing unless the panel has an
 * order. If the field is not selected, it checks tpslToggle, unchecks limitOrderToggle and sets
 * the field to the larger of the ticket's tp deviation and the symbol's minimum price. If the
 * field is already selected, it passes null to setDeviation.
 */
package app.trading.combo.panel;

import java.math.BigDecimal;

import app.util.core.BigDecimalUtils;
import app.trade.input.LabelledValueView;
import app.trading.order.OrderTicket;
import app.ids.calc.OrderPricing;

public final class PriceFillListener implements LabelledValueView.LabelledValueCallback {
    public final BasicOrderPanel2 panel;

    public PriceFillListener(BasicOrderPanel2 basicOrderPanel) {
        this.panel = basicOrderPanel;
    }

    @Override
    public final void onTouched(LabelledValueView labelledValueView) {
        if (this.panel.hasOrder()) {
            OrderTicket orderTicket = this.panel.formatter.session;
            if (!this.panel.tpDeviationField.isSelected()) {
                this.panel.tpslToggle.setChecked(true);
                this.panel.limitOrderToggle.setChecked(false);
            }
            BigDecimal limitPrice = orderTicket.getOrderInfo().getTpDeviation();
            BigDecimal minPrice = OrderPricing.minPrice(this.panel.formatter.order);
            // For example, a tp deviation of 0.5 and a minimum of 1.0 give 1.0.
            BigDecimal atLeast = BigDecimalUtils.max(limitPrice, minPrice);

            this.panel.setDeviation(this.panel.tpDeviationField, this.panel.tpDeviationField.isSelected() ? null : atLeast, this.panel.tpDeviationFormat);
        }
    }

}
