package app.recycler.dispatch;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe state that PendingDispatch reads, in the shape of the support library's ItemTouchHelper:
 * the attached RecyclerView, the item animations still pending (each done once it has ended) and
 * the dispatcher that receives a swiped holder with its position.
 */
public class Adapter {

    public RecyclerView recyclerView;

    public final List<ViewHolder> pending = new ArrayList<>();

    public Dispatcher dispatcher;

    public interface Dispatcher {
        void dispatch(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * One item animation: tracker is the animated holder; recycled is set once another gesture has
     * taken the holder over, done once the animation has ended.
     */
    public static class ViewHolder {
        public final RecyclerView.ViewHolder tracker;
        public boolean recycled;
        public boolean done;

        public ViewHolder(RecyclerView.ViewHolder tracker) {
            this.tracker = tracker;
        }
    }
}
