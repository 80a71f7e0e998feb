/*
 * Handles a tap on a grid cell. It stores the tapped position as the set's selectedIndex and
 * refreshes the adapter. It then closes the dialog and passes the position and adapter item to the
 * dialog's listener.
 */
package app.ui.dialog.grid;

import android.view.View;
import android.widget.AdapterView;

import app.pagecache.model.BitmapEntry;
import app.pagecache.model.PageSet;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final GridDialog owner;


    public GridItemClickListener(GridDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int selected, long id) {
        PageSet set = owner.selectedItem;
        set.selectedIndex = selected;

        // The adapter is refreshed with the new selection before the item is read from it.
        owner.adapter.replaceData(set);

        BitmapEntry bitmapEntry = (BitmapEntry) adapterView.getAdapter().getItem(selected);

        // Closed before the listener runs, so the listener already sees showing as false.
        owner.markDismissed();
        if(owner.itemListener != null) {
            owner.itemListener.onItemSelected(selected, bitmapEntry);
        }
    }
}
