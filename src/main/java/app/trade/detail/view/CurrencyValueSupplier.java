/*
 * Formats a captured amount in its currency as spanned text on each call to get(). It uses
 * CurrencyFormatter.DEFAULT, the name from Formatters.displayName (which is given the enum name)
 * and a fixed "---" string.
 */
package app.trade.detail.view;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import java.math.BigDecimal;
import java.util.Objects;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.chart.model2.Supplier;

public final class CurrencyValueSupplier implements Supplier {
    public final BigDecimal value;
    public final CurrencyCode currency;

    @Override
    public final Object get() {
        BigDecimal value = this.value;
        CurrencyCode currency = this.currency;
        CurrencyFormatter formatter = CurrencyFormatter.DEFAULT;
        Objects.requireNonNull(formatter);
        // currency.name() is evaluated while the arguments are built, so a null currency throws
        // NullPointerException before any formatting.
        Object result = formatter.formatCurrencySpanned(value, currency, Formatters.displayName(currency, currency.name()),
                "---");
        return result;
    }

    public CurrencyValueSupplier(BigDecimal value, CurrencyCode currency) {
        this.value = value;
        this.currency = currency;
    }
}
