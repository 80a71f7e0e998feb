/*
 * Click callback that casts the received object to a View and asks the owning combo OCO panel to
 * show it, passing true.
 */
package app.trade.order.combo;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ComboExpandClickListener implements ValueVisitor {

    public final ComboOcoPanel panel;

    public ComboExpandClickListener(ComboOcoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(final Object motion) {
        panel.show((View) motion, true);
    }

}
