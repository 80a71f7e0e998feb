/*
 * Passes the View it receives to the ComboIfoOrderPanel's show with true. The argument must be a
 * View, or the cast throws ClassCastException.
 */
package app.trading.combo.panel;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ShowViewCallback implements ValueVisitor {
    public final ComboIfoOrderPanel panel;

    public ShowViewCallback(ComboIfoOrderPanel StopOrderPanel) {
        this.panel = StopOrderPanel;
    }

    @Override // app.chart.model2.ValueVisitor
    public final void accept(Object obj) {
        this.panel.show((View) obj, true);
    }
}
