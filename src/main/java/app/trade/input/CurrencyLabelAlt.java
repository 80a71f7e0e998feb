/*
 * Holds an amount and a currency code and formats them only on get(). The result is spanned
 * currency text from the summary view's amountFormatter, with null and "-" as the last two
 * arguments.
 */
package app.trade.input;

import app.chart.model2.Supplier;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import java.math.BigDecimal;

public final class CurrencyLabelAlt implements Supplier {
    public final SummaryView summary;
    public final BigDecimal amount;
    public final CurrencyCode currency;

    public CurrencyLabelAlt(SummaryView view, BigDecimal value, CurrencyCode code) {
        this.summary = view;
        this.amount = value;
        this.currency = code;
    }

    @Override
    public final Object get() {
        return summary.amountFormatter.formatCurrencySpanned(amount, currency, null, "-");
    }
}
