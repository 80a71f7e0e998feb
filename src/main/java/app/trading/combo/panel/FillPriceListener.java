/*
 * On visit, asks the panel's model to convert the volume step into an amount and writes that into
 * the volume input. A null result leaves the input unchanged, and the visited object is ignored.
 */
package app.trading.combo.panel;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;

public final class FillPriceListener
        implements ValueVisitor {
    public final LeaveOrderPanel panel;

    @Override
    public final void accept(Object view) {
        BigDecimal bigDecimal = this.panel.formatter.convertAmount(this.panel.volumeInput.step);
        if (bigDecimal != null) {
            LeaveOrderPanel leaveOrderPanel = this.panel;
            leaveOrderPanel.volumeInput.setValue(bigDecimal);
        }
    }

    public FillPriceListener(LeaveOrderPanel leaveOrderPanel) {
        this.panel = leaveOrderPanel;
    }
}
