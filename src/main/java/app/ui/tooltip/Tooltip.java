/*
 * Keeps one builder preset with colors, arrow and tap-to-dismiss, and at most one live
 * TooltipPopup. show replaces any current popup, registers its listeners and posts the display to
 * the anchor's message queue. hide cancels a pending post and dismisses the popup.
 */
package app.ui.tooltip;

import android.content.Context;
import android.view.View;

import jp.lightfx.fx.R;

public class Tooltip {

	public enum Theme {
		NONE,
		CUSTOM,
		DEFAULT
	}

	public View anchor;
	public TooltipPopup.Builder builder;
	public TooltipPopup current;
	private Runnable pendingShow;

	public Tooltip(Context context, View anchor) {
		this.anchor = anchor;
		this.builder = new TooltipPopup.Builder(anchor);
		builder.outsideTouchable = true;
		builder.dismissOnTap = true;
		builder.cornerRadius = 5;
		builder.arrowResource = R.mipmap.c_;
		builder.textColor = builder.context.getResources().getColor(R.color.ej);
		builder.backgroundColor = builder.context.getResources().getColor(R.color.eg);
	}

	public void hide() {
		if (current == null)
			return;
		// Cancels the post if the popup has not appeared yet.
		current.anchor.removeCallbacks(pendingShow);
		pendingShow = null;
		current.popup.dismiss();
		this.current = null;
	}
	public void show() {
		hide();
		current = new TooltipPopup(builder);
		if (current.popup.isShowing())
			return;
		// Detaching the anchor dismisses the popup; PopupDismissListener removes this listener
		// again afterwards.
		current.anchor.addOnAttachStateChangeListener(current.attachListener);
		current.container.getViewTreeObserver().addOnGlobalLayoutListener(current.layoutListener);
		pendingShow = new PopupShowRunnable(current);
		current.anchor.post(pendingShow);
	}
}
