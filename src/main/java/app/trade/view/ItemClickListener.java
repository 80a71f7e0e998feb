/*
 * Click handler that passes the row's Holding to presenter.dataSource.onUrgentOrderRequested,
 * regardless of which view was clicked.
 */
package app.trade.view;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final OrderAdapter presenter;
    public final Holding item;
    public final int position;

    public ItemClickListener(OrderAdapter pr, Holding h, int pos) {
        presenter = pr;
        item = h;
        position = pos;
    }

    @Override
    public final void onClick(View p1) {
        presenter.dataSource.onUrgentOrderRequested(item);
    }
}
