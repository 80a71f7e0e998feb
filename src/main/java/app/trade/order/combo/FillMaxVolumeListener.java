/*
 * Click callback for LeaveOrderPanel that passes the volume stepper's step to the formatter's
 * calcPrice and writes the result into that stepper.
 */
package app.trade.order.combo;

import android.view.View;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;

public final class FillMaxVolumeListener implements ValueVisitor {

    public final LeaveOrderPanel panel;

    public FillMaxVolumeListener(LeaveOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(final Object motion) {
        final LeaveOrderPanel panel = this.panel;
        final View view = (View) motion;
        final BigDecimal val = panel.formatter.calcPrice(panel.volumeInput.step);
        // The stepper is updated only when calcPrice returns non-null.
        if (val != null) {
            panel.volumeInput.setValue(val);
        }
    }

}
