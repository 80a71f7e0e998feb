/*
 * Converts the OrderFormPanel's volume step through the formatter's convertAmount. It writes the
 * result into volumeInput only when the result is non-null; otherwise the field is left as it was.
 */
package app.trading.combo.panel;

import app.chart.model2.ValueVisitor;

import java.math.BigDecimal;

public final class SecondPriceFillListener implements ValueVisitor {
    public final OrderFormPanel panel;

    public SecondPriceFillListener(final OrderFormPanel target) {
        panel = target;
    }

    @Override
    public void accept(final Object ref) {
        final BigDecimal tp = panel.formatter.convertAmount(panel.volumeInput.step);
        if (null != tp) {
            panel.volumeInput.setValue(tp);
        }
    }
}
