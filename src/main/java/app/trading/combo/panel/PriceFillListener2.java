/*
 * On a click, fills the volume input with the formatter's conversion of that input's step value.
 */
package app.trading.combo.panel;

import android.view.View;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;

public final class PriceFillListener2 implements ValueVisitor {

    public final ComboIfoOrderPanel panel;

    @Override
    public final void accept(Object source) {
        View sender = (View) source;
        ComboIfoOrderPanel panel = this.panel;
        BigDecimal defaultPrice = panel.formatter.convertAmount(panel.volumeInput.step);
        // A null conversion leaves the input's current value in place.
        if (defaultPrice != null) {
            panel.volumeInput.setValue(defaultPrice);
        }
    }

    public PriceFillListener2(ComboIfoOrderPanel panel) {
        this.panel = panel;
    }
}
