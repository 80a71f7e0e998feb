/*
 * Formats a fixed amount in a contract's deposit currency through the OrderAdapter's
 * quantityFormatter, doing the work only when get is called.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import app.trade.snapshot.Contract;

import java.math.BigDecimal;

public final class AmountSupplier implements Supplier {

    public final OrderAdapter presenter;
    public final BigDecimal amount;
    public final Contract position;

    public AmountSupplier(OrderAdapter pr, BigDecimal a, Contract p) {
        presenter = pr;
        amount = a;
        position = p;
    }

    @Override
    public final Object get() {
        // Nothing is cached: each call reads presenter.quantityFormatter and
        // position.depositCurrency afresh and passes null and "---" along.
        return presenter.quantityFormatter
                .formatCurrencySpanned(amount, position.depositCurrency, null, "---");
    }
}
