/*
 * Edit-dialog callback that holds the history fragment it was created for and declares no methods
 * of its own.
 */
package app.trading.order;

import app.trade.action.OrderEditFragment;

public final class PositionListener
        implements OrderEditFragment.Callback
{
    public final HistoryFragment fragment;

    public PositionListener(HistoryFragment f)
    {
        fragment = f;
    }
}
