/*
 * Supplies a plain RecyclerView as the refreshable view and tells the pull handling, from the
 * list's own scroll limits, when a vertical pull may start at the top or the bottom.
 */
package base.app.common.client.ui.mvc.support.widget.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.ui.drawable.Animation2;

/**
 * Pull-to-refresh around a vertically scrolling RecyclerView.
 */
public class PullToRefreshRecyclerView extends Animation2<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    public Orientation getPullOrientation() {
        return Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false only at the list's top, so a pull can start there.
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }
}
