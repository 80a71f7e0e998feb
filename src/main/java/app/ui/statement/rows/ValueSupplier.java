/*
 * Lets a row's formatted valueText be fetched later through the Supplier interface.
 */
package app.ui.statement.rows;

import app.chart.model2.Supplier;

public final class ValueSupplier implements Supplier {
  public final RowItem row;

  public ValueSupplier(RowItem row) {
    this.row = row;
  }

  @Override
  public final Object get() {
    return row.valueText;
  }
}
