/*
 * Takes a picker selection, binds it into the owning ArrowPanel, then forwards index and item to
 * the panel's callback when one is set.
 */
package app.widget.refresh.listener;

import app.ui.picker2.PickerFragment;
import app.list.model.RowItem;

public final class ItemSelectListener implements PickerFragment.SelectionListener
{
	public final ArrowPanel owner;

	public ItemSelectListener(ArrowPanel owner)
	{
		this.owner = owner;
	}

	@Override public final void onSelected(int index, RowItem item)
	{
		owner.bindItem(item, index);

		ArrowPanel.SelectionListener callback = owner.callback;
		if (callback != null)
		{
			callback.onItemChanged(owner, index, item);
		}
	}
}
