/*
 * Click listener that asks the owning panel's arrowController to show.
 */
package app.widget.refresh.listener;

import android.view.View;

public final class FooterClickListener implements View.OnClickListener
{
	public final ArrowPanel owner;

	public FooterClickListener(ArrowPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.arrowController.show();
	}
}
