/*
 * Positions the tooltip's arrow once, after the first layout pass. It places the arrow
 * horizontally under the anchor's center and one pixel below its own top.
 */
package app.ui.tooltip;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.ui.view.support.ViewUtils;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final TooltipPopup tooltip;

	public PopupLayoutListener(TooltipPopup tooltip) {
		this.tooltip = tooltip;
	}

	@Override
	public final void onGlobalLayout() {
		// The listener is removed first so that the placement runs only once per tooltip.
		tooltip.container.getViewTreeObserver().removeOnGlobalLayoutListener(tooltip.layoutListener);

		int arrowWidth = tooltip.arrow.getWidth();
		float arrowY = (float)(tooltip.arrow.getTop() + 1);
		float arrowX = tooltip.container.getPaddingLeft();
		Rect anchorRect = ViewUtils.getScreenRect(tooltip.anchor);
		Rect tooltipRect = ViewUtils.getScreenRect(tooltip.container);
		// Center the arrow under the anchor, clamping it to the right edge of the container
		float arrowOffset =  (tooltipRect.width() / 2F) - (arrowWidth / 2F)
				- (tooltipRect.centerX() - anchorRect.centerX());
		// Example: tooltip width 200, arrow width 20, padding 5. With the anchor 100 pixels right
		// of the tooltip's center, the offset is 100-10+100=190, and 190+20+5 exceeds 200, so the
		// offset becomes 175.
		if (arrowOffset > arrowX && arrowWidth + arrowOffset + arrowX > tooltipRect.width())
			arrowOffset = tooltipRect.width() - arrowWidth - arrowX;
		tooltip.arrow.setX(arrowOffset);
		tooltip.arrow.setY(arrowY);
	}
}
