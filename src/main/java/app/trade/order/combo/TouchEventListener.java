/*
 * Two-argument callback that ignores both of its arguments and, on every call, has the panel bind
 * its date picker, time input and time text together.
 */
package app.trade.order.combo;

import app.chart.model2.PairVisitor;

public final class TouchEventListener implements PairVisitor {

    public final BasicOrderPanel panel;

    public TouchEventListener(BasicOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(final Object view, final Object motion) {
        final BasicOrderPanel panel = this.panel;
        panel.bindDateTimeField(panel.datePicker, panel.timeInput, panel.timeText);
    }

}
