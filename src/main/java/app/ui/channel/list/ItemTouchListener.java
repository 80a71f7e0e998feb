/*
 * Takes touch events forwarded from a CandleSet row and ignores the first argument. When a finger
 * first goes down, it starts a drag of that row's holder through the owning fragment's
 * adapterWrapper.
 */
package app.ui.channel.list;

import android.view.MotionEvent;

import app.chart.model2.PairVisitor;

public final class ItemTouchListener implements PairVisitor {
    public final ItemAdapter owner;
    public final ItemAdapter.ItemViewHolder h;

    public ItemTouchListener(ItemAdapter owner, ItemAdapter.ItemViewHolder h) {
        this.owner = owner;
        this.h = h;
    }

    @Override
    public void accept(Object p1, Object p2) {
        final MotionEvent e = (MotionEvent) p2;

        // start dragging the row as soon as the handle is pressed
        if (MotionEvent.ACTION_DOWN == e.getActionMasked()) {
            owner.model.adapterWrapper.startDrag(h);
        }
    }
}
