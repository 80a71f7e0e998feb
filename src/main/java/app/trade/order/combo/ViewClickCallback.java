/*
 * Visitor that casts each accepted object to View and passes it to the leave panel's show with
 * true.
 */
package app.trade.order.combo;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ViewClickCallback implements ValueVisitor {
    public final LeaveOrderPanel panel;

    @Override
    public final void accept(Object view) {
        panel.show((View) view, true);
    }

    public ViewClickCallback(LeaveOrderPanel leaveOrderPanel) {
        this.panel = leaveOrderPanel;
    }
}
