/*
 * Supplies the close label with "-" in place of a price, for OhlcInfoView when the snapshot has no
 * bar.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

public final class EmptyCloseLabel implements Supplier {
  public final OhlcInfoView owner;

  public EmptyCloseLabel(OhlcInfoView ohlcInfoViewArg) {
    this.owner = ohlcInfoViewArg;
  }

  @Override public final Object get() {
    return String.format(this.owner.closeFormat, "-");
  }
}
