/*
 * Orders Quote objects by their id through CompareUtils.compareLong, and exposes one shared
 * INSTANCE; any argument that is not a Quote fails the cast.
 */
package app.chart.model2;

import app.util.core.CompareUtils;

import java.util.Comparator;

public final class ItemIdComparator implements Comparator {
  public static final ItemIdComparator INSTANCE = new ItemIdComparator();

  @Override
  public final int compare(Object t1, Object t2) {
    Quote left = (Quote) t1;
    Quote right = (Quote) t2;
    int kind = Quote.DEFAULT_KIND;
    return CompareUtils.compareLong(left.getId(), right.getId(), true);
  }
}
