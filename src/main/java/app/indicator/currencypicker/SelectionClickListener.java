/*
 * Handles a click tied to the picker's select-all checkbox: it passes a null item and the box's
 * checked state to updateChecked, then replaces the adapter's items with the given list and
 * redraws the list.
 */
package app.indicator.currencypicker;

import android.view.View;

import app.util.core.ListUtils;

import java.util.List;

public final class SelectionClickListener implements View.OnClickListener {
    public final IndicatorPickerDialog dialog;
    public final List list;

    @Override public final void onClick(View v) {
        IndicatorPickerDialog dialog = this.dialog;
        List list = this.list;
        dialog.updateChecked(null, dialog.selectAllCheckBox.isChecked());

        IndicatorPickerDialog.ItemAdapter adapter = dialog.adapter;
        ListUtils.setAll(adapter.items, list);
        adapter.notifyDataSetChanged();
    }

    public SelectionClickListener(IndicatorPickerDialog dialog, List list) {
        this.dialog = dialog;
        this.list = list;
    }
}
