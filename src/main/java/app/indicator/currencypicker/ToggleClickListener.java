/*
 * Handles a tap on one item's checkbox in the indicator picker: it reports that item and the
 * checkbox's current checked state to the dialog's updateChecked, reached through the adapter's
 * dialog field.
 */
package app.indicator.currencypicker;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final IndicatorPickerDialog.ItemAdapter holder;
    public final IndicatorPickerDialog.SelectableItem item;
    public final IndicatorPickerDialog.ItemViewHolder row;

    @Override public final void onClick(View view) {
        holder.dialog.updateChecked(item, row.checkBox.isChecked());
    }

    public ToggleClickListener(IndicatorPickerDialog.ItemAdapter holder,
                               IndicatorPickerDialog.SelectableItem item,
                               IndicatorPickerDialog.ItemViewHolder row) {
        this.holder = holder;
        this.item = item;
        this.row = row;
    }
}
