/*
 * On touch, has the panel bind its date picker to the end-date field and the expiry period label
 * through bindDateTimeField; both accept arguments are ignored.
 */
package app.trading.combo.panel;

import app.chart.model2.PairVisitor;

public final class OrderTouchListener
        implements PairVisitor {
    public final BasicOrderPanel2 panel;

    @Override
    public final void accept(Object view, Object touch) {
        BasicOrderPanel2 basicOrderPanel2 = this.panel;
        basicOrderPanel2.bindDateTimeField(basicOrderPanel2.datePicker, basicOrderPanel2.endDateField, basicOrderPanel2.expPeriodLabel);
    }

    public OrderTouchListener(BasicOrderPanel2 basicOrderPanel2) {
        this.panel = basicOrderPanel2;
    }
}
