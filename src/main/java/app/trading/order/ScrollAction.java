/*
 * Asks the presenter to validate the order, with both arguments null, for each accepted value; the
 * value must be a View or the cast throws.
 */
package app.trading.order;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ScrollAction implements ValueVisitor {
    public final OrderPanelFragment2 presenter;

    public ScrollAction(OrderPanelFragment2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object value) {
        View view = (View) value;
        presenter.validateOrder(null, null);
    }
}
