/*
 * Extends PullToRefreshRecyclerView with a constructor that only passes its arguments to super,
 * plus a nested ItemPredicate callback that tests an Animation2 against an Animation2.RefreshMode.
 */
package cn.zaldetec.erebor.mid.app.mvc.support.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.drawable.Animation2;
import base.app.common.client.ui.mvc.support.widget.list.PullToRefreshRecyclerView;

public class PullToRefreshRecyclerViewEx extends PullToRefreshRecyclerView {
    public interface ItemPredicate {
        boolean matches(Animation2 anim, Animation2.RefreshMode mode);
    }

    public PullToRefreshRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
