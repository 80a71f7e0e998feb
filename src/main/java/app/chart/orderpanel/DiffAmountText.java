/*
 * Lazily formats an amount for an OrderEntryView, using the view's formatter and the quote's scale
 * as they stand when get runs, with "---" as the last argument.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class DiffAmountText implements Supplier {
  public final OrderEntryView view;
  public final BigDecimal amount;

  public DiffAmountText(OrderEntryView orderEntryViewArg, BigDecimal bigDecimalArg) {
    this.view = orderEntryViewArg;
    this.amount = bigDecimalArg;
  }

  @Override public final Object get() {
    return this.view.formatter.formatScaled(this.amount, this.view.quote.scale, "---");
  }
}
