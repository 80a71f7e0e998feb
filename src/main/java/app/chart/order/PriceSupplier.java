/*
 * Defers formatting of a price until get is called, using the quote's scale and "---" as the
 * fallback text. The quote must be non-null, because get reads its scale.
 */
package app.chart.order;

import java.math.BigDecimal;

import app.amount.ValueFormatter;
import app.chart.model.ChartQuote;
import app.chart.model2.Supplier;

public final class PriceSupplier implements Supplier {

    public final BigDecimal price;
    public final ChartQuote order;

    public PriceSupplier(BigDecimal price, ChartQuote order) {
        this.price = price;
        this.order = order;
    }

    @Override
    public final Object get() {
        return ValueFormatter.INSTANCE.formatScaled(price, order.scale, "---");
    }

}
