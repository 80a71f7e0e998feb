/*
 * Visitor callback for a ComboIfdPanel: it casts each visited object to a View and passes it to
 * the panel's show method with true.
 */
package app.trading.combo.panel;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ExpireDateRevealListener implements ValueVisitor {
    public final ComboIfdPanel panel;

    public ExpireDateRevealListener(final ComboIfdPanel target) {
        panel = target;
    }

    @Override
    public void accept(final Object ref) {
        panel.show((View) ref, true);
    }
}
