/*
 * Formats one BigDecimal through Formatters.formatDecimal with false and "---" when get runs;
 * QuoteButtonsView passes the quote's spread for titleText.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

import app.amount.Formatters;

import java.math.BigDecimal;

final class FormattedAmountSupplier implements Supplier {

    private final BigDecimal amount;

    FormattedAmountSupplier(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public final Object get() {
        return Formatters.formatDecimal(amount, false, "---");
    }

}
