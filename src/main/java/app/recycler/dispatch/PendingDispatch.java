/*
 * Runnable that hands a captured adapter position to the owner's dispatcher once it is safe to do
 * so. On each run it first drops the work if the RecyclerView is gone or detached, the holder has
 * been recycled, or its tracker has no position. While the item animator is running, or any entry
 * in the owner's pending list is not done, it posts itself back to the view's queue and tries
 * again later.
 */
package app.recycler.dispatch;

import android.support.v7.widget.RecyclerView;

public class PendingDispatch implements Runnable {

    public final Adapter owner;

    public final Adapter.ViewHolder viewHolder;

    public final int position;

    public PendingDispatch(Adapter owner, Adapter.ViewHolder viewHolder, int position) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void run() {
        RecyclerView adapterView = owner.recyclerView;
        if ((adapterView == null) || (!adapterView.isAttachedToWindow()) || viewHolder.recycled || (viewHolder.tracker.getPosition() == RecyclerView.NO_POSITION)) { // detached, recycled or without position
            return;
        }

        RecyclerView.ItemAnimator itemAnimator = owner.recyclerView.getItemAnimator();
        // Reposting instead of dispatching now keeps a dispatch from landing in the middle of an
        // animation; there is no retry limit, so it keeps reposting while the animator stays busy.
        if ((itemAnimator != null) && itemAnimator.isRunning()) { // busy, retry later
            owner.recyclerView.post(this);
            return;
        }

        boolean pending = false; // whether any pending entry is not done yet
        int size = owner.pending.size();
        // Stops at the first unfinished entry; an empty pending list counts as nothing pending.
        for (int index = 0; index < size; index++) {
            if (!owner.pending.get(index).done) {
                pending = true;
                break;
            }
        }
        if (pending) {
            owner.recyclerView.post(this);
        } else {
            // Dispatches the position captured at construction, not the tracker's current
            // position.
            owner.dispatcher.dispatch(viewHolder.tracker, position);
        }
    }
}
