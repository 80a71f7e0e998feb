/*
 * Handles a picker row's checkbox: checking it selects that row through the adapter's picker, and
 * unchecking it is turned back into a check.
 */
package app.ui.picker.adapter;

import android.widget.CompoundButton;

import app.list.model.RowItem;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final PickerAdapter adapter;
    public final int position;
    public final RowItem item;

    public CheckChangeListener(PickerAdapter adapter, int position, RowItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    /**
     * Unchecking is not allowed; the selected row stays checked.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            adapter.picker.select(position, item);
            return;
        }
        // CompoundButton calls this listener again for the re-check, this time with isChecked
        // true, so the row is then selected.
        buttonView.setChecked(true);
    }

}
