/*
 * Panel that inflates a layout with three arrow images, a title and a hint icon, binds RowItem
 * data into them and shows a tooltip from the hint icon. The constructor finds the child views
 * before calling setArrowPosition and creating the Tooltip, since both take them. bindItem posts
 * the text update to a Handler created on the constructing thread. setLabel and
 * onVisibilityChanged hide the tooltip, and a configuration change dismisses expandListener when
 * arrowStyle is 2.
 */
package app.widget.refresh.listener;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.strings.AttrArrayIds;
import app.list.model.RowItem;
import app.list.model.RowList;
import app.ui.picker2.PickerFragment;
import app.ui.picker2.PickerPopup;
import app.ui.picker2.PickerScreen;
import app.ui.tooltip.Tooltip;
import app.ui.tooltip.TooltipPopup;
import app.ui.view.support.TextInputUtils;
import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;
import org.androidannotations.api.builder.FragmentBuilder;

public class ArrowPanel extends RelativeLayout {

    /**
     * ARROW_TOP shows arrowTop, ARROW_RIGHT shows arrowBottom, and DEFAULT shows neither; see
     * setArrowPosition.
     */
    public enum ArrowPosition {
        DEFAULT, ARROW_TOP, ARROW_RIGHT
    }

    public interface SelectionListener {
        /**
         *  @param panel    : the arrow panel that reports the change
         *  @param position : position(0 - n) of the item
         *  @param row      : data item for that position
         */
        void onItemChanged(ArrowPanel panel, int position, RowItem row);
    }

    public volatile Object tag;
    public volatile SelectionListener callback;
    public boolean enabled = true;

    public ImageView arrowLeft;
    public ImageView arrowBottom;
    public ImageView arrowTop;
    public ImageView hintIcon;
    public TextView titleView;
    public RowList model;
    public Handler handler;
    public Tooltip arrowController;

    public int arrowStyle;
    /**
     * Visibility given to arrowLeft whenever it is hidden: INVISIBLE keeps its space under
     * ARROW_RIGHT, while GONE drops it otherwise.
     */
    public int arrowVisibility = View.INVISIBLE;
    public android.support.v4.app.FragmentManager animator;
    public PickerPopup expandListener;
    public PickerFragment presenter;

    public ArrowPanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int defaultState = PickerScreen.DEFAULT_FLAGS;
        // Creates a PickerScreen with arguments from a fresh Builder and keeps it as presenter.
        FragmentBuilder builder = new PickerScreen.Builder();
        PickerScreen screen = new PickerScreen();
        screen.setArguments(builder.args());
        presenter = screen;

        RelativeLayout.inflate(getContext(), R.layout.fi, this);

        arrowLeft = (ImageView) findViewById(R.id.qw);
        titleView = (TextView) findViewById(R.id.qy);
        arrowTop = (ImageView) findViewById(R.id.qx);
        arrowBottom = (ImageView) findViewById(R.id.qu);
        hintIcon = (ImageView) findViewById(R.id.qv);

        handler = new Handler();
        // Runs after the arrow views are found, since it sets their visibility.
        setArrowPosition(ArrowPosition.ARROW_RIGHT);
        arrowController = new Tooltip(getContext(), hintIcon);
        ViewUtils.setOnClickListenerSafe(new FooterClickListener(this), hintIcon);

        PopupTouchHandler touchHandler = new PopupTouchHandler(this, this);
        // The same focus listener, built with the value 400 and touchHandler, is set on both the
        // panel and the title.
        ViewUtils.setOnTouchListeners(new TextInputUtils.FocusTouchListener(400L, titleView, touchHandler), this, titleView);

        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, AttrArrayIds.chipAttrIds);
            // Reads the attribute at index 1 with default 1; without attrs, arrowStyle stays 0.
            arrowStyle = arr.getInt(1, 1);
            arr.recycle();
        }
    }

    /**
     * Binds an item and its position to this panel.
     *
     * @param data      arrow list item
     * @param position  position of that item in the datamodel
     */
    public void bindItem(RowItem data, int position) {
        // model must already be set, because the position is written before the null check on
        // data.
        model.position = position;

        if (data == null)
            return;

        // A positive value is both the visibility test and the background resource id; otherwise
        // arrowLeft takes arrowVisibility.
        arrowLeft.setVisibility(data.value > 0 ? View.VISIBLE : arrowVisibility);
        if (data.value > 0) {
            arrowLeft.setBackgroundResource(data.value);
        }

        tag = data.data;
        // Text is applied later on the handler's thread, so it lags behind the visibility and tag
        // changes above.
        handler.post(new TextUpdateTask(this, data));
    }

    /**
     * Set the information to display when the button icon is clicked
     *
     * @param text ? content to display : hide the tooltip and the icon
     */
    public void setLabel(String text) {
        if (text == null)
            arrowController.hide();

        // isShown also requires every ancestor to be visible and the view attached, so the builder
        // text is not updated while the panel is off screen.
        hintIcon.setVisibility(text != null ? View.VISIBLE : View.GONE);
        if (hintIcon.isShown()) {
            TooltipPopup.Builder builder = arrowController.builder;
            if (builder != null) {
                builder.text = text;
            }
        }
    }

    /**
     * Set where the arrow is shown.
     *
     * @param arrowPosition Style of the arrow
     */
    public void setArrowPosition(ArrowPosition arrowPosition) {
        arrowVisibility = arrowPosition == ArrowPosition.ARROW_RIGHT ? View.INVISIBLE : View.GONE;
        arrowLeft.setVisibility(arrowVisibility);
        switch (arrowPosition) {
        case ARROW_TOP:
            arrowBottom.setVisibility(View.GONE);
            arrowTop.setVisibility(View.VISIBLE);
            break;
        case ARROW_RIGHT:
            arrowBottom.setVisibility(View.VISIBLE);
            arrowTop.setVisibility(View.GONE);
            break;
        default:
        case DEFAULT:
            arrowBottom.setVisibility(View.GONE);
            arrowTop.setVisibility(View.GONE);
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (expandListener == null)
            return;

        // Only arrowStyle 2 dismisses the popup; with no popup set, nothing happens.
        if (0x2 == arrowStyle)
            expandListener.dismiss();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Any change to INVISIBLE or GONE, of this panel or an ancestor, hides the tooltip.
        if (View.VISIBLE != visibility)
            arrowController.hide();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stores the flag before super runs; the title turns white when enabled and gray when
        // disabled.
        this.enabled = enabled;
        super.setEnabled(enabled);
        if (!enabled)
            titleView.setTextColor(Color.GRAY);

        if (enabled )
            titleView.setTextColor(Color.WHITE);
    }

}
