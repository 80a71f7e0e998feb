/*
 * Row visitor that, when the owning OrdersBaseFragment is refreshable, asks its historyLoader to
 * show the stored row position against the fragment's OrderQueryState. Otherwise the event is
 * dropped, and the visited value itself is never read.
 */
package app.trade.view;

import app.chart.model2.ValueVisitor;
import app.trading.order.OrderQueryState;
import app.trading.order.OrdersBaseFragment;

public final class PositionListener implements ValueVisitor {

    public final PositionAdapter presenter;
    public final int position;

    public PositionListener(PositionAdapter pr, int pos) {
        presenter = pr;
        position = pos;
    }

    @Override
    public final void accept(Object p1) {
        OrdersBaseFragment fragment = presenter.callback;
        if (fragment.isRefreshable()) {
            OrderQueryState model = (OrderQueryState) fragment.getModel();
            fragment.historyLoader.show(model, position);
        }
    }
}
