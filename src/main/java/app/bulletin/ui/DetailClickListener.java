/*
 * Click callback bound to one order row: on accept it ignores the clicked view and passes the
 * stored item to the adapter's presenter through onItemClick.
 */
package app.bulletin.ui;

import app.chart.model2.ValueVisitor;

public final class DetailClickListener implements ValueVisitor {
    public final OrderAdapter adapter;
    public final int          position;
    public final OrderItem    item;

    public DetailClickListener(
        OrderAdapter adapter,
        int          position,
        OrderItem    item
    ) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void accept(
        Object view
    ) {
        OrderAdapter adapter = this.adapter;
        OrderItem    item = this.item;
        adapter.presenter.onItemClick(item);
    }
}
