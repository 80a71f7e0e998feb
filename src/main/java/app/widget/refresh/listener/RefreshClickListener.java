/*
 * Click listener on the dropdown's arrow container; it shows the owner's loading tooltip.
 */
package app.widget.refresh.listener;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener
{
	public final DropdownView owner;

	public RefreshClickListener(DropdownView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.loadingIndicator.show();
	}
}
