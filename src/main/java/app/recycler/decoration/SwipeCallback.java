package app.recycler.decoration;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.recycler.dispatch.DefaultMarker;
import app.recycler.dispatch.touch.TouchCallback;

import java.util.Objects;

public class SwipeCallback extends TouchCallback {

    /**
     * Null when built with the no-arg constructor; moves are then accepted without notifying
     * anyone.
     */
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
    public int h(RecyclerView recyclerView, RecyclerView.y viewHolder) {
        int movementFlags;
        if (recyclerView.o instanceof GridLayoutManager) {
            // drag in all four directions, no swipe
            movementFlags = 0x000F000F;
        } else {
            // drag up and down, swipe start and end
            movementFlags = 0x00033033;
        }
        return movementFlags;
    }

    @Override
    public boolean n(RecyclerView recyclerView, RecyclerView.y viewHolder, RecyclerView.y target) {
        // Holders whose f_4 values differ are never swapped, and the listener is not told.
        if (viewHolder.f_4 != target.f_4) {
            return false;
        }

        // Read once so the null check and the call use the same reference.
        ItemMoveListener listener = this.listener;
        if (listener != null) {
            listener.onItemMoved(viewHolder.e(), target.e());
        }

        return true;
    }

    @Override
    public void p(RecyclerView.y viewHolder, int actionState) {
        // Only requires the shared UI helper to be present
        if (viewHolder != null) {
            // Throws NullPointerException when the instance is null, or ClassCastException when it
            // is not a DefaultMarker.
            Objects.requireNonNull((DefaultMarker) DefaultMarker.INSTANCE);
        }
    }

    @Override
    public boolean k() {
        return false;
    }

    @Override
    public boolean l() {
        return false;
    }

    @Override
    public void q(RecyclerView.y viewHolder, int direction) {
    }

    @Override
    public void m(Canvas canvas, RecyclerView recyclerView,
                           RecyclerView.y viewHolder,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Action state 1 is swiping: fade the item out as it moves sideways
        if (actionState == 1) {
            // Opacity falls linearly with distance: dX = -150 on a 600 px item gives 0.75; a
            // full-width swipe gives 0.
            final float alpha = 1 - Math.abs(dX) / viewHolder.a_4.getWidth();
            viewHolder.a_4.setAlpha(alpha);
            // Super is skipped in this branch, so the offset must be applied here.
            viewHolder.a_4.setTranslationX(dX);

        } else {
            super.m(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void b(RecyclerView recyclerView, RecyclerView.y viewHolder) {
        super.b(recyclerView, viewHolder);

        // Reset after super's cleanup so a view faded during a swipe does not keep its reduced
        // alpha.
        viewHolder.a_4.setAlpha(1.0f);
    }
}
