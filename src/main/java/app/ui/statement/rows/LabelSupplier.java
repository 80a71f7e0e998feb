/*
 * Wraps a row so its current note label can be fetched later as a Supplier.
 */
package app.ui.statement.rows;

import app.chart.model2.Supplier;

public final class LabelSupplier implements Supplier {
  public final RowItem row;

  public LabelSupplier(RowItem row) {
    this.row = row;
  }

  @Override
  public final Object get() {
    return row.label;
  }
}
