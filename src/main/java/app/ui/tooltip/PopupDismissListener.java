/*
 * When the popup is dismissed, removes the tooltip's attach-state listener from its anchor,
 * undoing the registration that Tooltip.show makes.
 */
package app.ui.tooltip;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

	public final TooltipPopup tooltip;

	public PopupDismissListener(TooltipPopup tooltip) {
		this.tooltip = tooltip;
	}

	@Override
	public final void onDismiss() {
		tooltip.anchor.removeOnAttachStateChangeListener(tooltip.attachListener);
	}	
}
