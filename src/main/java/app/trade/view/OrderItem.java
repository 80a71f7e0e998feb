/*
 * Serializable pairing of an order with the CandleSet for its instrument. Both constructors leave
 * detail null until it is assigned.
 */
package app.trade.view;

import app.mobile.settings.CandleSet;
import app.trade.snapshot.Order;
import java.io.Serializable;

public class OrderItem implements Serializable {
    public CandleSet detail;
    public Order order;

    public OrderItem() {
    }

    public OrderItem(Order item) {
        this.order = item;
    }
}
