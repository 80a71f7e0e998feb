/*
 * Builds a popup window holding a vertical stack of an arrow image and a rounded, colored text
 * view, using the settings in its Builder. The listeners created here keep a reference back to
 * this object. layoutListener places the arrow after layout, the attach listener dismisses the
 * popup when the anchor detaches, a click listener on the container handles tap dismissal, and the
 * dismiss listener unregisters the attach listener. Tooltip registers the first two and shows the
 * window.
 */
package app.ui.tooltip;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class TooltipPopup {

	public static final class Builder {

		public final Context context;
		public final View anchor;
		public CharSequence text;
		public int containerPadding;
		public int arrowWidth;
		public int arrowHeight;
		public int textColor;
		public int textPadding;
		public int arrowResource;
		public int backgroundColor;
		public float cornerRadius;
		public boolean outsideTouchable;
		public boolean dismissOnTap;

		public Builder(View anchor) {
			this.context = anchor.getContext();
			this.anchor = anchor;
			// Sizes scale with density: at density 2 the arrow is 20 by 20 pixels and both
			// paddings are 10 pixels.
			float density = context.getResources().getDisplayMetrics().density;
			arrowWidth = arrowHeight = (int)(10 * density);
			textPadding = containerPadding = (int)(5 * density);
		}
	}

	public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	public final View.OnAttachStateChangeListener attachListener;

	public final View anchor;
	public final boolean dismissOnTap;
	public final PopupWindow popup;

	public ImageView arrow;
	public LinearLayout container;

	public TooltipPopup(Builder builder) {
		layoutListener = new PopupLayoutListener(this);
		// Dismisses the popup when the anchor leaves its window; attaching needs no action.
		attachListener = new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View view) { }
			@Override
			public void onViewDetachedFromWindow(View view) { TooltipPopup.this.popup.dismiss(); }
		};
		anchor = builder.anchor;
		dismissOnTap = builder.dismissOnTap;
		popup = new PopupWindow(builder.context);

		GradientDrawable background = new GradientDrawable();
		background.setColor(builder.backgroundColor);
		background.setCornerRadius(builder.cornerRadius);

		TextView text = new TextView(builder.context);
		text.setText(builder.text);
		text.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setTextColor(builder.textColor);
		text.setBackground(background);
		text.setPadding(builder.textPadding, builder.textPadding, builder.textPadding, builder.textPadding);

		arrow = new ImageView(builder.context);
		arrow.setBackgroundResource(builder.arrowResource);
		// SRC_ATOP tints the arrow image with the bubble's background color so the two match.
		arrow.getBackground().setColorFilter(builder.backgroundColor, PorterDuff.Mode.SRC_ATOP);
		arrow.setLayoutParams(new LinearLayout.LayoutParams(builder.arrowWidth, builder.arrowHeight));

		container = new LinearLayout(builder.context);
		// Horizontal padding only, so the arrow sits flush on top of the text bubble;
		// PopupLayoutListener reads this left padding.
		container.setPadding(builder.containerPadding, 0, builder.containerPadding, 0);
		container.setOnClickListener(new PopupClickListener(this));
		container.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		// The arrow is added first, so in the vertical layout it sits above the text.
		container.addView(arrow);
		container.addView(text);

		popup.setContentView(container);
		popup.setOutsideTouchable(builder.outsideTouchable);
		// A default ColorDrawable is transparent, so only the bubble and arrow are visible.
		popup.setBackgroundDrawable(new ColorDrawable());
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOnDismissListener(new PopupDismissListener(this));
	}
}
