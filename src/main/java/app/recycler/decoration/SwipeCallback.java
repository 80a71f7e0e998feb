/*
 * Gives ItemTouchHelper the drag rules for a RecyclerView and reports accepted moves, as adapter
 * positions, to an optional listener. Moves are accepted only between holders of the same view
 * type. Long-press drag and swipe gestures are both turned off, so drags begin only from code. If
 * a swipe does run, onChildDraw fades the item and clearView restores its opacity.
 */
package app.recycler.decoration;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SwipeCallback extends ItemTouchHelper.Callback {

    public ItemMoveListener listener;

    public interface ItemMoveListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public SwipeCallback(ItemMoveListener listener) {
        super();
        this.listener = listener;
    }

    public SwipeCallback() {
        super();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int movementFlags;
        // Flags hold one byte per action state, in the layout makeMovementFlags builds: bits 16–23
        // are drag directions, 8–15 are swipe directions, and 0–7 are their union. In 0x00033033
        // the drag byte 0x03 is up and down, and the swipe byte 0x30 is start and end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // drag in all four directions, no swipe
            movementFlags = 0x000F000F;
        } else {
            // drag up and down, swipe start and end
            movementFlags = 0x00033033;
        }
        return movementFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Holders whose view types differ are never swapped, and the listener is not told.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The field is read once into a local, so the null check and the call both see the same
        // listener.
        ItemMoveListener listener = this.listener;
        if (listener != null) {
            listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                           RecyclerView.ViewHolder viewHolder,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Action state 1 is swiping: fade the item out as it moves sideways
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with sideways distance. A 400 px wide item moved 100 px either
            // way gets 1 - 100/400 = 0.75.
            final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);

        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Resets the alpha that onChildDraw set during a swipe, so a reused view is not left
        // faded.
        viewHolder.itemView.setAlpha(1.0f);
    }
}
