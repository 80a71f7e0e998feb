/*
 * Formats an amount in a given currency when get() runs, using the owning PositionAdapter's
 * amountFormatter and passing "---" as the fallback argument.
 */
package app.trade.view;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import app.amount.Formatters;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class CurrencyAmountSupplier implements Supplier {
    public final PositionAdapter context;
    public final BigDecimal amount;
    public final CurrencyCode currency;

    @Override
    public final Object get() {
        PositionAdapter adapter = this.context;
        BigDecimal bigDecimal = this.amount;
        CurrencyCode currencyCode = this.currency;
        // The currency's display name is looked up with its name() as the default and passed as
        // the label, unlike the OrderRowAdapter suppliers, which pass null.
        return adapter.amountFormatter.formatCurrencySpanned(bigDecimal, currencyCode, Formatters.displayName(currencyCode, currencyCode.name()), "---");
    }

    public CurrencyAmountSupplier(PositionAdapter context, BigDecimal amount, CurrencyCode currency) {
        this.context = context;
        this.amount = amount;
        this.currency = currency;
    }
}
