/*
 * Fills the panel's baseQtyField with the amount that the formatter's convertAmount returns for
 * that field's step. A null result leaves the field's current value in place.
 */
package app.trading.combo.panel;

import android.view.View;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;

public final class VolumeFillCallback implements ValueVisitor {
    public final BasicOrderPanel2 panel;

    public VolumeFillCallback(BasicOrderPanel2 orderPanelHost) {
        this.panel = orderPanelHost;
    }

    @Override // app.chart.model2.ValueVisitor
    public final void accept(Object obj) {
        BasicOrderPanel2 orderPanelHost = this.panel;
        View view = (View) obj;
        BigDecimal amount = orderPanelHost.formatter.convertAmount(orderPanelHost.baseQtyField.step);
        if (amount != null) {
            orderPanelHost.baseQtyField.setValue(amount);
        }
    }
}
