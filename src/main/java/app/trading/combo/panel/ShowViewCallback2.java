/*
 * Visitor that shows each value it receives on a BasicOrderPanel2 through show(view, true). A
 * value that is not a View throws ClassCastException.
 */
package app.trading.combo.panel;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ShowViewCallback2 implements ValueVisitor {
    public final BasicOrderPanel2 panel;

    public ShowViewCallback2(BasicOrderPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object value) {
        panel.show((View) value, true);
    }
}
