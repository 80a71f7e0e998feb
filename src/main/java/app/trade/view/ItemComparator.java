/*
 * Comparator that orders Holding objects by their order's productId through CompareUtils.
 * Arguments of any other type fail at the cast.
 */
package app.trade.view;

import app.util.core.CompareUtils;
import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public static final ItemComparator INSTANCE = new ItemComparator();

    @Override
    public final int compare(Object first, Object second) {
        return CompareUtils.compareComparable(((Holding) first).order.productId, ((Holding) second).order.productId, false);
    }
}
