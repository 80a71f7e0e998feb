/*
 * Pairs a PullToRefreshRecyclerViewEx with its ItemPredicate and is typed as an
 * Animation2.Callback for RecyclerView. It holds both references as final fields set once in the
 * constructor.
 */
package app.list.refresh;

import android.support.v7.widget.RecyclerView;

import app.ui.drawable.Animation2;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

public class RefreshBinding implements Animation2.Callback<RecyclerView> {
    public final PullToRefreshRecyclerViewEx refreshView;
    public final PullToRefreshRecyclerViewEx.ItemPredicate callback;

    public RefreshBinding(PullToRefreshRecyclerViewEx refreshView, PullToRefreshRecyclerViewEx.ItemPredicate callback) {
        this.refreshView = refreshView;
        this.callback = callback;
    }
}
