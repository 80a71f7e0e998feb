package app.trade.view;

import app.mobile.settings.CandleSet;
import app.trade.snapshot.Order;
import java.io.Serializable;

/**
 * Serializable pairing of an order with the CandleSet for its instrument. Both constructors leave
 * detail null until it is set.
 */
public class PositionItem implements Serializable {
    public CandleSet detail;
    public Order order;

    public PositionItem() {
    }

    public PositionItem(Order item) {
        this.order = item;
    }
}
