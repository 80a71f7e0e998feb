/*
 * Posted by Tooltip.show; displays the popup below the anchor, but only if the anchor is on screen
 * when it runs.
 */
package app.ui.tooltip;

public final class PopupShowRunnable implements Runnable {
	
	public final TooltipPopup tooltip;

	public PopupShowRunnable(TooltipPopup tooltip) {
		this.tooltip = tooltip;
	}

	@Override
	public final void run() {
		if (!tooltip.anchor.isShown())
			return;
		tooltip.popup.setClippingEnabled(true);
		// A spec of 0 is UNSPECIFIED, giving the content's natural width for the half-width shift
		// applied next.
		tooltip.container.measure(0, 0);
		tooltip.popup.showAsDropDown(tooltip.anchor, -(tooltip.container.getMeasuredWidth() / 2), 0);
	}	
}
