/*
 * Click callback that asks the panel's formatter for a value computed from the volume stepper's
 * step and, when one comes back, writes it into the volume stepper.
 */
package app.trade.order.combo;

import android.view.View;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;
import ui.numberinput.NumberStepper;

public final class FillMaxVolumeClickListener implements ValueVisitor {

    public final BasicOrderPanel panel;

    public FillMaxVolumeClickListener(BasicOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(final Object motion) {
        final BasicOrderPanel panel1 = this.panel;
        final View view = (View) motion;
        final NumberStepper ns = panel1.volumeInput;
        final BigDecimal volume = panel1.formatter.calcPrice(ns.step);
        // A null result from calcPrice leaves the current volume as it was.
        if (volume != null) {
            ns.setValue(volume);
        }
    }

}
