/*
 * Orders PositionItem entries by the id of the order each wraps, using one shared stateless
 * instance; elements of any other type throw ClassCastException.
 */
package app.trading.order;

import app.trade.view.PositionItem;
import app.util.core.CompareUtils;

import java.util.Comparator;

public final class OrderItemComparator implements Comparator {

	public static final OrderItemComparator INSTANCE = new OrderItemComparator();

	@Override
	public final int compare(Object lhs, Object rhs) {
		final PositionItem left = (PositionItem) lhs;
		final PositionItem right = (PositionItem) rhs;
		return CompareUtils.compareLong(
				left.order.id, right.order.id, false);
	}

}
