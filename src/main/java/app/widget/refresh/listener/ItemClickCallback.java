/*
 * Takes a grid dialog pick, rebinds the owning view to that row and index, then forwards the pick
 * to its listener. The volatile listener field is read once, so the null check and the call use
 * the same object.
 */
package app.widget.refresh.listener;

import app.ui.dialog.grid.GridDialog;
import app.pagecache.model.BitmapEntry;

public class ItemClickCallback implements GridDialog.ItemSelectListener
{
	public final DropdownView owner;

	public ItemClickCallback(DropdownView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int index, BitmapEntry row)
	{
		owner.bindItem(row, index);
		DropdownView.ItemClickListener listener = owner.itemClickListener;
		if (listener != null)
		{
			listener.onItemClick(owner, index, row);
		}
	}
}
