/*
 * Converts the ComboIfdPanel's volume step through the formatter's convertAmount. It writes the
 * result into volumeField only when the result is non-null; otherwise the field is left as it was.
 */
package app.trading.combo.panel;

import app.chart.model2.ValueVisitor;

import java.math.BigDecimal;

public final class FirstPriceFillListener implements ValueVisitor {
    public final ComboIfdPanel panel;

    public FirstPriceFillListener(final ComboIfdPanel target) {
        panel = target;
    }

    @Override
    public void accept(final Object ref) {
        final BigDecimal tp = panel.formatter.convertAmount(panel.volumeField.step);
        if (null != tp) {
            panel.volumeField.setValue(tp);
        }
    }
}
