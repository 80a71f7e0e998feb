/*
 * Debounced click handler for a group row that passes the position and item captured at bind time
 * to the picker's select.
 */
package app.ui.picker.adapter;

import android.view.View;

import app.list.model.RowItem;
import app.ui.view.support.ViewUtils;

public class GroupClickAction extends ViewUtils.DebouncedClickListener {

    public final int position;
    public final RowItem item;
    public final PickerAdapter adapter;

    public GroupClickAction(PickerAdapter adapter, int position, RowItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    /**
     * The position is the row's index at its last bind.
     */
    @Override
    public void dispatchClick(View _view) {
        adapter.picker.select(position, item);
    }
}
