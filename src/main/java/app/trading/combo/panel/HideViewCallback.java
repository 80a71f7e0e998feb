/*
 * Passes the View it receives to the LeaveOrderPanel's show with true. The argument must be a
 * View, or the cast throws ClassCastException.
 */
package app.trading.combo.panel;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class HideViewCallback implements ValueVisitor {
    public final LeaveOrderPanel panel;

    public HideViewCallback(LeaveOrderPanel orderPanel) {
        this.panel = orderPanel;
    }

    @Override // app.chart.model2.ValueVisitor
    public final void accept(Object obj) {
        this.panel.show((View) obj, true);
    }
}
