/*
 * Lazily builds a span for an amount through scaledSpan on the OrderEntryView's formatter, at the
 * quote scale read when get runs, with "---" as the last argument.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class SignedAmountText implements Supplier {
  public final OrderEntryView view;
  public final BigDecimal amount;

  public SignedAmountText(OrderEntryView orderEntryViewArg, BigDecimal bigDecimalArg) {
    this.view = orderEntryViewArg;
    this.amount = bigDecimalArg;
  }

  @Override public final Object get() {
    final OrderEntryView view = this.view;
    final BigDecimal amount = this.amount;
    return view.formatter.scaledSpan(amount, view.quote.scale, "---");
  }
}
