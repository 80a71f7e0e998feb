/*
 * Row model for AmountBarAdapter: a label, an amount and the SymbolInfo behind it. Rows are
 * ordered by amount through CompareUtils. When amounts tie, detail.sortKey breaks the tie, so
 * detail must be non-null on both sides in that case.
 */
package app.bulletin.ui;

import app.cache.company.model.SymbolInfo;
import app.util.core.CompareUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class SortableItem implements Serializable, Comparable {

  public SortableItem() {}
  public SortableItem(SymbolInfo detail) {
    this.detail = detail;
  }
  @Override public int compareTo(Object o) {
    SortableItem si = (SortableItem)o;
    int diff = CompareUtils.compareNullable(amount, si.amount, false, false);
    if(diff == 0) { // tie broken by sort key
      diff = CompareUtils.compareShort(detail.sortKey, si.detail.sortKey, true);
    }
    return diff;
  }
  public String label;
  public SymbolInfo detail;
  public BigDecimal amount;
}
