/*
 * Debounced click handler for a checkable row that selects the captured position and item, the
 * same as checking its checkbox.
 */
package app.ui.picker.adapter;

import android.view.View;

import app.list.model.RowItem;
import app.ui.view.support.ViewUtils;

public class ItemClickAction extends ViewUtils.DebouncedClickListener {

    public final PickerAdapter adapter;
    public final int position;
    public final RowItem item;

    public ItemClickAction(PickerAdapter adapter, int position, RowItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void dispatchClick(final View _view) {
        adapter.picker.select(position, item);
    }
}
