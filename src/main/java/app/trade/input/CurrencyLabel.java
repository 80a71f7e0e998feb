/*
 * Deferred text source holding an amount and a currency code. Each get() call formats them as
 * spanned currency text with the summary view's amountFormatter, passing null and "-" as the
 * remaining arguments.
 */
package app.trade.input;

import app.chart.model2.Supplier;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import java.math.BigDecimal;

public final class CurrencyLabel implements Supplier {
    public final SummaryView summary;
    public final BigDecimal amount;
    public final CurrencyCode currency;

    public CurrencyLabel(SummaryView view, BigDecimal value, CurrencyCode code) {
        this.summary = view;
        this.amount = value;
        this.currency = code;
    }

    @Override
    public final Object get() {
        return summary.amountFormatter.formatCurrencySpanned(amount, currency, null, "-");
    }
}
