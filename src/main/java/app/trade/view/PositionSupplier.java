/*
 * Supplier that formats an amount as spanned currency text with the owner OrderAdapter's
 * floorFormatter. It uses the contract's deposit currency, passes null as the third argument and
 * "---" as the fallback.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import app.trade.snapshot.Contract;
import java.math.BigDecimal;

public final class PositionSupplier implements Supplier {
    public final OrderAdapter owner;
    public final BigDecimal item;
    public final Contract position;

    public PositionSupplier(OrderAdapter owner, BigDecimal item, Contract position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final Object get() {
        return this.owner.floorFormatter.formatCurrencySpanned(this.item, this.position.depositCurrency, null, "---");
    }
}
