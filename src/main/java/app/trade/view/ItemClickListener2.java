/*
 * Forwards an accept call to the owning OrderRowAdapter's callback, opening the detail view for
 * the row captured when the listener was built.
 */
package app.trade.view;

import app.chart.model2.ValueVisitor;

public final class ItemClickListener2 implements ValueVisitor {
    public final OrderRowAdapter context;
    public final OrderRow item;
    public final int position;

    @Override
    public final void accept(Object bridge) {
        OrderRowAdapter adapter = this.context;
        OrderRow row = this.item;
        adapter.callback.openDetail(row);
    }

    public ItemClickListener2(OrderRowAdapter context, OrderRow item, int position) {
        this.context = context;
        this.item = item;
        this.position = position;
    }
}
