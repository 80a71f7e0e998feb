/*
 * Forwards a row pick to the currency picker dialog: when accepted, it ignores the visited value
 * and passes its stored row to the dialog's updateSelection, reached through the adapter's dialog
 * field.
 */
package app.indicator.currencypicker;

import app.chart.model2.ValueVisitor;
import app.list.model.RowItem;

public final class BulletinSelectCallback implements ValueVisitor {
    public final CurrencyPickerDialog.CurrencyAdapter holder;
    public final RowItem value;

    @Override public final void accept(Object object) {
        holder.dialog.updateSelection(value);
    }

    public BulletinSelectCallback(CurrencyPickerDialog.CurrencyAdapter holder, RowItem value) {
        this.holder = holder;
        this.value = value;
    }
}
