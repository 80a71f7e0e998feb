/*
 * Orders OrderRow objects by instrument rank and breaks ties by the side's value; both helpers
 * receive true as their flag.
 */
package app.trading.order;

import app.trade.view.OrderRow;
import app.util.core.CompareUtils;

import java.util.Comparator;

public final class RowComparator implements Comparator {
    
    public static final RowComparator INSTANCE = new RowComparator();
    
    @Override
    public final int compare(Object obj1, Object obj2) {
        OrderRow k1 = (OrderRow) obj1;
        OrderRow k2 = (OrderRow) obj2;
        
        int i = CompareUtils.compareInt(k1.instrument.getRank(), k2.instrument.getRank(), true);
        // Ranks 2 and 2 fall through to the side comparison; ranks 1 and 3 are decided by rank
        // alone.
        return i == 0 ? CompareUtils.compareComparable(k1.side.getValue(), k2.side.getValue(), true) : i;
    }
}
