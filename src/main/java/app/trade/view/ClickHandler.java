/*
 * Click callback for a detail-list row: it ignores the clicked view and asks the adapter's current
 * host to show the order detail for the stored item.
 */
package app.trade.view;

import app.chart.model2.ValueVisitor;

public final class ClickHandler implements ValueVisitor {
    public final DetailListAdapter adapter;
    public final PositionItem item;
    public final int position;

    public ClickHandler(DetailListAdapter adapter, PositionItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void accept(Object view) {
        // The host is read from the adapter when the click happens, so a host reassigned after
        // binding is the one that receives the item.
        this.adapter.host.showOrderDetail(this.item);
    }
}
