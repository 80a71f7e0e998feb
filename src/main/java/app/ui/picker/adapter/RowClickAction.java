/*
 * Handles a popup row click by dismissing the popup. If a callback is set, it binds the chosen
 * option into the callback's owning ArrowPanel and then tells that panel's selection listener the
 * index and option.
 */
package app.ui.picker.adapter;

import android.view.View;

import app.list.model.RowItem;
import app.ui.picker2.PickerPopup;
import app.ui.view.support.ViewUtils;
import app.widget.refresh.listener.ArrowPanel;
import app.widget.refresh.listener.PopupDismissCallback;

public class RowClickAction extends ViewUtils.DebouncedClickListener {

    public final RowItem option;
    public final int index;
    public final RowAdapter picker;

    public RowClickAction(RowAdapter picker, RowItem option, int index) {
        this.picker = picker;
        this.option = option;
        this.index = index;
    }

    @Override
    public void dispatchClick(View view) {
        // The listener is read into a local before dismiss, and that local is what gets notified.
        PickerPopup.Callback listener = this.picker.picker.listener;
        this.picker.picker.dismiss();
        if (null != listener) {
            // Every non-null callback is cast to PopupDismissCallback; any other Callback type
            // throws ClassCastException here.
            ArrowPanel owner = ((PopupDismissCallback) listener).owner;
            owner.bindItem(option, index);
            ArrowPanel.SelectionListener itemPickedListener = owner.callback;
            if (null != itemPickedListener) {
                itemPickedListener.onItemChanged(owner, index, option);
            }
        }
    }
}
