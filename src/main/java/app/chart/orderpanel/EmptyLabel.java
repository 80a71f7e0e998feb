/*
 * Shared stateless supplier of the " - " text that OhlcInfoView shows as the date when there is no
 * bar.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

public final class EmptyLabel implements Supplier {
  public static final EmptyLabel INSTANCE = new EmptyLabel();

  @Override public final Object get() {
    return " - ";
  }
}
