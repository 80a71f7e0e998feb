/*
 * Formats an amount with its currency on demand, using the owning PriceSummaryView's
 * CurrencyFormatter and the currency's display name as the label.
 */
package app.ui.widgets;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.chart.model2.Supplier;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import java.math.BigDecimal;
import java.util.Objects;

public final class CurrencyCodeSupplier implements Supplier {
    public final BigDecimal amount;
    public final CurrencyCode currency;
    public final PriceSummaryView owner;

    public CurrencyCodeSupplier(PriceSummaryView priceSummaryView, BigDecimal bigDecimal, CurrencyCode currencyCode) {
        this.owner = priceSummaryView;
        this.amount = bigDecimal;
        this.currency = currencyCode;
    }

    @Override
    public final Object get() {
        PriceSummaryView priceSummaryView = this.owner;
        BigDecimal bigDecimal = this.amount;
        CurrencyCode currencyCode = this.currency;
        CurrencyFormatter currencyFormatter = priceSummaryView.formatter;
        // Throws NullPointerException here, before any formatting, if the owner's formatter is
        // null.
        Objects.requireNonNull(currencyFormatter);
        // The enum constant name is the fallback for displayName and "---" the fallback text for
        // formatting. A null currency fails on name() before either call runs.
        return currencyFormatter.formatCurrencySpanned(bigDecimal, currencyCode, Formatters.displayName(currencyCode, currencyCode.name()), "---");
    }
}
