/*
 * Supplies the low label with "-" in place of a price, for OhlcInfoView when the snapshot has no
 * bar.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

public final class EmptyLowLabel implements Supplier {
  public final OhlcInfoView owner;

  public EmptyLowLabel(OhlcInfoView ohlcInfoView) {
    this.owner = ohlcInfoView;
  }

  @Override public final Object get() {
    return String.format(this.owner.lowFormat, "-");
  }
}
