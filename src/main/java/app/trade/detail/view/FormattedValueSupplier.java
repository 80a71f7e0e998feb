/*
 * Produces spanned currency text for a stored amount and currency lazily, on every get() call. It
 * goes through CurrencyFormatter.DEFAULT with the display name from Formatters.displayName and a
 * fixed "---" string.
 */
package app.trade.detail.view;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import java.math.BigDecimal;
import java.util.Objects;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.chart.model2.Supplier;

public final class FormattedValueSupplier implements Supplier {
    public final BigDecimal value;
    public final CurrencyCode currency;

    @Override
    public final Object get() {
        BigDecimal value = this.value;
        CurrencyCode currency = this.currency;


        CurrencyFormatter currencyFormatter = CurrencyFormatter.DEFAULT;
        // DEFAULT is read on every call; if it is null, requireNonNull throws before anything is
        // formatted.
        Objects.requireNonNull(currencyFormatter);
        Object result = currencyFormatter.formatCurrencySpanned(value, currency,
                Formatters.displayName(currency, currency.name()),
                "---");
        return result;
    }

    public FormattedValueSupplier(BigDecimal value, CurrencyCode currency) {
        this.value = value;
        this.currency = currency;
    }


}
