/*
 * On any visited value, recomputes the volume stepper's value from its current step through the
 * formatter's calcPrice and sets it. The visited object is ignored, and a null result leaves the
 * stepper unchanged.
 */
package app.trade.order.combo;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;

public final class PriceChangeListener implements ValueVisitor
{
    public final ComboIfdOrderPanel panel;

    @Override
    public void accept(Object o)
    {
        ComboIfdOrderPanel panel = this.panel;
        BigDecimal newVolume = panel.formatter.calcPrice(panel.volumeInput.step);
        if (newVolume == null) return;
        panel.volumeInput.setValue(newVolume);
    }

    public PriceChangeListener(final ComboIfdOrderPanel panel)
    {
        this.panel = panel;
    }
}
