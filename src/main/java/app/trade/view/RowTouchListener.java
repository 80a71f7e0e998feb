/*
 * Reports press and release on an order row to the adapter's host fragment: a down event selects
 * the row's contract and an up event resets it.
 */
package app.trade.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class RowTouchListener implements View.OnTouchListener {

    public final OrderRowAdapter adapter;
    public final OrderRow row;
    public final int position;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        OrderRowAdapter adapter = this.adapter;
        OrderRow row = this.row;
        Objects.requireNonNull(adapter);
        // Masking with 255 drops the pointer index bits, leaving only the action code.
        int action = motionEvent.getAction() & 255;
        if (action == 1) {//ACTION_UP
            adapter.callback.resetContract();
        }
        if (action == 0) {//ACTION_DOWN
            adapter.callback.selectContract(row);
        }
        // Returning false leaves the event unconsumed, so the row's click listener still sees it.
        return false;
    }

    public RowTouchListener(OrderRowAdapter paramOrderListAdapter,
                            OrderRow paramOrderRow, int paramInt) {
        this.adapter = paramOrderListAdapter;
        this.row = paramOrderRow;
        this.position = paramInt;
    }
}
