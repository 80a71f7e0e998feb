/*
 * Holds the ArrowPanel for a picker popup; set as the popup's listener when it opens.
 */
package app.widget.refresh.listener;

import app.ui.picker2.PickerPopup;

public final class PopupDismissCallback implements PickerPopup.Callback
{
	public final ArrowPanel owner;

	public PopupDismissCallback(ArrowPanel owner)
	{
		this.owner = owner;
	}
}
