/*
 * Formatting is deferred: each get() formats amount at the given scale with the owner's
 * quantityFormatter, passing "-" as the third argument, so the result reflects the formatter at
 * the time of the call.
 */
package app.trade.input;

import java.math.BigDecimal;

import app.chart.model2.Supplier;

public final class FormattedValueSupplier implements Supplier<String> {

  public final SummaryView2 owner;
  public final BigDecimal amount;
  public final int scale;

  public FormattedValueSupplier(SummaryView2 owner, BigDecimal amount, int scale) {
    this.owner = owner;
    this.amount = amount;
    this.scale = scale;
  }

  @Override
  public final String get() {
    return owner.quantityFormatter.formatScaled(amount, scale, "-");
  }
}
