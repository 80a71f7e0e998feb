/*
 * Runnable that clears the panel's label and puts the item's name in its title view; item must be
 * non-null when it runs.
 */
package app.widget.refresh.listener;

import app.list.model.RowItem;

public final class TextUpdateTask implements Runnable
{
	public final ArrowPanel owner;
	public final RowItem item;

	public TextUpdateTask(ArrowPanel owner, RowItem item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void run()
	{
		final ArrowPanel owner = this.owner;
		final RowItem item = this.item;

		String name = item.name;
		owner.setLabel(null);
		owner.titleView.setText(name);
	}
}
