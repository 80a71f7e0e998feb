/*
 * Lazily formats an amount with the shared LotAmountFormatter as a spanned value, at the scale
 * that OrderPricing derives from the stored SymbolInfo, passing "- " as the last argument.
 */
package app.chart.orderpanel;

import app.amount.LotAmountFormatter;
import app.cache.company.model.SymbolInfo;
import app.chart.model2.Supplier;
import app.ids.calc.OrderPricing;

import java.math.BigDecimal;

public final class SpreadText implements Supplier {
  public final BigDecimal amount;
  public final SymbolInfo unit;

  public SpreadText(BigDecimal bigDecimalArg, SymbolInfo symbolInfoArg) {
    this.amount = bigDecimalArg;
    this.unit = symbolInfoArg;
  }

  @Override public final Object get() {
    return LotAmountFormatter.INSTANCE.spannedAmount(this.amount, OrderPricing.scaleOf(this.unit), "- ");
  }
}
