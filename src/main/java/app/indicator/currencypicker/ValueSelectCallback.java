/*
 * Handles picking a row in the strength picker: it enables the confirm button only when the dialog
 * has a choice list and the row is non-null, and in that case moves the list's current position to
 * the picked row and refreshes the adapter from the list's rows.
 */
package app.indicator.currencypicker;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.list.model.RowItem;
import app.list.model.RowList;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;

public final class ValueSelectCallback implements ValueVisitor {
    public final StrengthPickerDialog.StrengthAdapter holder;
    public final RowItem value;
    public final int position;

    @Override public final void accept(Object object) {
        final StrengthPickerDialog.StrengthAdapter holder = this.holder;
        RowItem value = this.value;
        int position = this.position;

        View view = (View)object;
        StrengthPickerDialog dialog = holder.dialog;
        boolean confirm = dialog.choices != null && value != null;
        // A null row disables confirm, so the period cannot be applied until a real row is picked.
        ViewUtils.setEnabledIfChanged(confirm, dialog.confirmButton);

        if (confirm) {
            RowList choices = dialog.choices;
            // The position set here is the row StrengthQueryCallback later reads as the current
            // row.
            choices.position = position;
            StrengthPickerDialog.StrengthAdapter adapter = dialog.adapter;
            ListUtils.setAll(adapter.items, choices.rows);
            adapter.notifyDataSetChanged();
        }
    }

    public ValueSelectCallback(StrengthPickerDialog.StrengthAdapter holder, RowItem value, int position) {
        this.holder = holder;
        this.value = value;
        this.position = position;
    }
}
