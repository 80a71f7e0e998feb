/*
 * Click handler on the tooltip's container that dismisses the popup only when the tooltip was
 * built with dismissOnTap.
 */
package app.ui.tooltip;

import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
	
	public final TooltipPopup tooltip;

	public PopupClickListener(TooltipPopup tooltip) {
		this.tooltip = tooltip;
	}

	@Override
	public final void onClick(View view) {
		if (tooltip.dismissOnTap)
			tooltip.popup.dismiss();
	}	
}
