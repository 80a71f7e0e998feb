/*
 * Click handler that ignores the value it receives and asks the order entry view to submit a
 * market order on the buy side.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import app.chart.model2.ValueVisitor;

public final class BuyClickListener implements ValueVisitor {

    public final OrderEntryView presenter;

    public BuyClickListener(OrderEntryView p) {
        presenter = p;
    }

    @Override
    public final void accept(Object value) {
        presenter.submitMarketOrder(Side.BUY);
    }
}
