/*
 * Click handler for an order row. When the adapter's TagManager has a row swiped open, it closes
 * every tracked row; otherwise it reports the row's Holding to the data source.
 */
package app.trade.view;

import android.view.View;

import app.recycler.tag.TagManager;
import app.recycler.tag.TrackedView;

public final class SelectionToggleListener implements View.OnClickListener {

    public final OrderAdapter presenter;
    public final Holding item;
    public final int position;

    public SelectionToggleListener(OrderAdapter pr, Holding h, int pos) {
        presenter = pr;
        item = h;
        position = pos;
    }

    @Override
    public final void onClick(View p1) {
        TagManager tags = presenter.tagManager;
        // A click while a row is swiped open closes all rows instead.
        if (tags.openedId > 0L) {
            // Resetting to -1 first means the next click reaches onItemClicked; an id of 0 also
            // counts as no row open.
            tags.openedId = -1L;
            for (TrackedView view : tags.views) {
                view.close(true, true);
            }
        } else {
            presenter.dataSource.onItemClicked(item);
        }
    }
}
