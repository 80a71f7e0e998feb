/*
 * Lazily formats a BigDecimal with Formatters.formatDecimal, passing false and "---" with it.
 * Unlike the other amount suppliers it reads no view state.
 */
package app.chart.orderpanel;

import app.amount.Formatters;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class PlainAmountText implements Supplier {
  public final BigDecimal amount;

  public PlainAmountText(BigDecimal bigDecimalArg) {
    this.amount = bigDecimalArg;
  }

  @Override public final Object get() {
    return Formatters.formatDecimal(amount, false, "---");
  }
}
