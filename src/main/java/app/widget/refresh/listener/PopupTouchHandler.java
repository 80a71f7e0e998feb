/*
 * Handles touches on an ArrowPanel; it ignores them when the panel is disabled or has no model.
 * With arrowStyle 2 it dismisses any open popup and builds a new PickerPopup. It fills the adapter
 * with the rows, sizes the popup against the anchor and the visible frame, and shows it as a
 * drop-down with the pointer arrow on the anchor's side. With arrowStyle 1 it shows the panel's
 * FragmentDialog, resolving the FragmentManager once and caching it on the panel.
 */
package app.widget.refresh.listener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.util.core.ListUtils;
import app.chart.model2.PairVisitor;
import app.ui.dialog.FragmentDialog;
import app.ui.picker2.PickerPopup;
import app.ui.picker.adapter.RowAdapter;
import app.list.model.RowList;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public final class PopupTouchHandler implements PairVisitor
{
	public final ArrowPanel owner;
	public final ArrowPanel anchor;

	public PopupTouchHandler(ArrowPanel owner, ArrowPanel anchor)
	{
		this.owner = owner;
		this.anchor = anchor;
	}

	@Override public final void accept(Object obj1, Object obj2)
	{
		ArrowPanel anchorView = anchor;
		ArrowPanel view = owner;
		View v = (View) obj1;
		MotionEvent evt = (MotionEvent) obj2;

		if (!view.enabled)
			return;
		final RowList model = view.model;
		if (null == model)
			return;

		final int style = view.arrowStyle;
		if (2 == style)
		{
			if (view.expandListener instanceof PickerPopup)
			{
				PickerPopup previous = (PickerPopup) view.expandListener;
				if (previous.popup.isShowing())
				{
					previous.dismiss();
				}
			}
			PickerPopup presenter = new PickerPopup(view.getContext());
			view.expandListener = presenter;
			final RowList rows = view.model;
			final PopupDismissCallback callback = new PopupDismissCallback(view);
			// With a null anchor the new popup is stored on the panel but never shown.
			if (null != anchorView)
			{
				if (presenter.popup.isShowing())
				{
					presenter.dismiss();
				}
				presenter.listener = callback;
				RowAdapter adapter = presenter.adapter;
				if (adapter != null)
				{
					adapter.model = rows;
					ListUtils.setAll(adapter.items, rows.rows);
					adapter.notifyDataSetChanged();
				}

				// Size the popup and show it at the anchor
				Rect frame = new Rect();
				int[] location = new int[2];
				anchorView.getLocationOnScreen(location);
				anchorView.getWindowVisibleDisplayFrame(frame);
				int popupWidth;
				int xOffset;
				// With minWidth 300 and a 200 px anchor, the popup is 300 wide with xOffset -100,
				// so it extends to the left; with a 400 px anchor it matches the anchor with
				// offset 0.
				if (presenter.minWidth > 0)
				{
					int anchorWidth = anchorView.getWidth();
					popupWidth = presenter.minWidth;
					if (anchorWidth < popupWidth)
					{
						xOffset = -(popupWidth - anchorView.getWidth());
					}
					else
					{
						popupWidth = anchorView.getWidth();
						xOffset = 0;
					}
				}
				else
				{
					popupWidth = anchorView.getWidth();
					xOffset = 0;
				}
				int size = rows.rows.size();
				ViewGroup.MarginLayoutParams margins = presenter.recyclerParams;
				int verticalMargins = margins.bottomMargin + margins.topMargin;
				int orientation = presenter.context.getResources().getConfiguration().orientation;
				// With itemSpacing 48, 5 rows and 16 px of margins, contentHeight is 256; with the
				// anchor at y 1800 in a 1920 px frame, bottom is 2056, so portrait gives 256 - 136
				// - 40 = 80.
				int contentHeight = (int) (presenter.itemSpacing * size + verticalMargins);
				int bottom = location[1] + contentHeight;
				// Shrink the popup to fit the visible frame unless in landscape
				int popupHeight = bottom > frame.height() && orientation != Configuration.ORIENTATION_LANDSCAPE
						? contentHeight - (bottom - frame.height()) - 40 : contentHeight;
				PopupWindow popupWindow = presenter.popup;
				int fixedHeight = presenter.fixedHeight;
				// A positive fixedHeight overrides the computed height.
				popupWindow.setHeight(fixedHeight > 0 ? fixedHeight : popupHeight);
				presenter.popup.setWidth(popupWidth);
				presenter.popup.showAsDropDown(anchorView, xOffset, 0);
				// When the popup opens above the anchor, the bottom arrow shows; otherwise the top
				// one does.
				presenter.topArrow.setVisibility(presenter.popup.isAboveAnchor() ? View.GONE : View.VISIBLE);
				presenter.bottomArrow.setVisibility(presenter.popup.isAboveAnchor() ? View.VISIBLE : View.GONE);
				// Move the visible arrow left by the offset when the popup starts left of the screen
				if (location[0] - Math.abs(xOffset) < 0)
				{
					float x = (presenter.topArrow.getVisibility() == View.VISIBLE
							? presenter.topArrow : presenter.bottomArrow).getX();
					if (presenter.topArrow.getVisibility() == View.VISIBLE)
					{
						presenter.topArrow.setX(x - Math.abs(xOffset));
					}
					if (presenter.bottomArrow.getVisibility() == View.VISIBLE)
					{
						presenter.bottomArrow.setX(x - Math.abs(xOffset));
					}
				}
			}
		}
		else if (1 == style && model.rows != null && !view.presenter.showing)
		{
			FragmentDialog dialog = view.presenter;
			FragmentManager animator = view.animator;
			// The context, or the base of a wrapping ContextWrapper, is cast to FragmentActivity;
			// the manager it returns is stored in view.animator, so the lookup runs only once.
			if (animator == null)
			{
				//if already used simply return it, else load it
				FragmentActivity host = null;
				Context context = view.getContext();
				if (context instanceof Activity)
				{
					host = (FragmentActivity) context;
				}
				else if (context instanceof ContextWrapper)
				{
					host = (FragmentActivity) ((ContextWrapper) context).getBaseContext();
				}
				animator = host.getSupportFragmentManager();
				view.animator = animator;
			}
			dialog.fragmentManager = animator;

			view.presenter.show(view.model, new ItemSelectListener(view));
		}
	}
}
