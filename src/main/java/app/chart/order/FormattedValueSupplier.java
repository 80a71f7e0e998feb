/*
 * Supplier that formats a decimal amount with the scale of a chart quote each time get is called,
 * passing "---" as the formatter's third argument.
 */
package app.chart.order;

import app.chart.model.ChartQuote;
import app.amount.ValueFormatter;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class FormattedValueSupplier implements Supplier {

    public final BigDecimal amount;
    public final ChartQuote speed;

    public FormattedValueSupplier(BigDecimal value, ChartQuote spec) {
        amount = value;
        speed = spec;
    }

    @Override
    public final Object get() {
        // The quote's scale is read at call time, not at construction.
        return ValueFormatter.INSTANCE.formatScaled(amount, speed.scale, "---");
    }
}
