/*
 * Lazily formats an amount for an OrderEntryView with the view's formatter, at the quote's scale
 * read when get runs. Its get matches DiffAmountText.get.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class RateAmountText implements Supplier {
  public final OrderEntryView view;
  public final BigDecimal amount;

  public RateAmountText(OrderEntryView paramOrderEntryView, BigDecimal paramBigDecimal) {
    this.view = paramOrderEntryView;
    this.amount = paramBigDecimal;
  }

  @Override public final Object get() {
    return this.view.formatter.formatScaled(this.amount, this.view.quote.scale, "---");
  }
}
