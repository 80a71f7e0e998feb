/*
 * Dims the screen with a full-size overlay and shows one GuideTip, plus an arrow image pointing at
 * an anchor view. show() attaches the overlay to the parent found in the hosting Activity, builds
 * the tip for a step from texts and places it with position(). update() calls show() with step 0
 * the first time. Once shown, it switches the step and repositions. hide() removes the tip and
 * detaches the overlay. The shown flag and the tip field together stop a second attach, and texts
 * must be assigned before show() because the tip reads it on creation.
 */
package app.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;

public class GuideOverlay extends FrameLayout {
    //state:
    public volatile boolean shown = false;

    //w/h:
    public int tipHeight, tipWidth;
    //misc:
    public int arrowOffset, gap;

    public ViewGroup parent;

    /**
     * White at alpha 127, about half opacity, used by onDraw for the dim layer.
     */
    public Paint dimPaint = new Paint();
    public GuideTip tip;
    /**
     * Step strings handed to the tip on every showStep call; the overlay keeps no copy.
     */
    public String[] texts;

    public ImageView arrow;
    public FrameLayout.LayoutParams arrowParams;

    public GuideOverlay(Context context) {
        super(context, null, 0);
        final Resources resources = getResources();
        ///透明背景
        setBackgroundColor(Color.TRANSPARENT);
        // Match-parent params so the overlay covers the whole parent it is added to.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dimPaint.setColor(Color.WHITE);
        dimPaint.setAlpha(127);
        // The cast requires an Activity context. parent may be null if the id is not in the
        // layout, and show() and hide() check for that.
        parent = (ViewGroup) ((Activity) getContext()).findViewById(R.id.zu);

        // Tip size in whole pixels; position() and show() both size the tip from these two values.
        tipWidth = resources.getDimensionPixelSize(R.dimen.dr);
        tipHeight = resources.getDimensionPixelSize(R.dimen.b_);
        arrowOffset = resources.getDimensionPixelOffset(R.dimen.dp);
        gap = resources.getDimensionPixelOffset(R.dimen.dq);

        arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.dv);
        // Square arrow side in pixels, for example 40 px at density 2.
        int arrowWide = (int) (20 * resources.getDisplayMetrics().density); // 20dp
        arrowParams = new LayoutParams(arrowWide, arrowWide);
        arrowParams.gravity = Gravity.TOP;
        final ViewUtils.NoOpTouchListener touchListener = new ViewUtils.NoOpTouchListener();
        addView(arrow, arrowParams);
        ViewUtils.setOnTouchListenerSafe(touchListener, this);
    }


    public void hide() {
        shown = false;
        if (tip != null) {
            removeView(tip);
            tip = null;
        }
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Builds a tipWidth by tipHeight rectangle. With no anchor rect it is centred in the visible
     * window frame. Otherwise it is centred on the anchor, its top set to the anchor bottom minus
     * the frame top, and shifted left if it passes the right edge. Example: frame right 1080,
     * tipWidth 600, anchor centre 1000 gives left 700 and right 1300, corrected to 480 and 1080.
     * Does nothing before a tip exists.
     */
    public void position(int position, View anchor) {
        if (tip == null) return;
        final Rect tipRect = new Rect();
        tipRect.set(0, 0, tipWidth, tipHeight);

        final Rect windowRect = new Rect();
        this.getWindowVisibleDisplayFrame(windowRect);

        final Rect anchorRect = ViewUtils.getScreenRect(anchor);
        if (anchorRect == null) {
            tipRect.offsetTo((windowRect.width() - tipRect.width()) / 2, (windowRect.height() - tipRect.height()) / 2);
        } else {
            // centre the tip horizontally below the anchor
            tipRect.offset(anchorRect.centerX() - tipRect.centerX(), anchorRect.bottom - windowRect.top);
            //在右边的修正
            if (tipRect.right > windowRect.right) {
                tipRect.left = windowRect.right - tipWidth;
                tipRect.right = tipRect.left + tipWidth;
            }
        }

        int arrowX;
        // Half the arrow width in pixels, so subtracting it centres the arrow image on arrowX.
        int halfArrowWidth = arrowParams.width >> 1;
        // Only BOTTOM and TOP are handled; any other gravity leaves the tip and arrow where they
        // are.
        switch (position) {
            case Gravity.BOTTOM:
                tip.setX(tipRect.left);
                // BOTTOM places the tip one tipHeight plus gap above the computed rectangle, with
                // the flipped arrow near the tip's lower edge.
                tip.setY(tipRect.top - tipHeight - gap);

                // The arrow follows the anchor's centre, not the tip's, so it still points at the
                // anchor after the right-edge shift.
                arrowX = anchorRect == null ? tipRect.centerX() : anchorRect.centerX();
                arrow.setX(arrowX - halfArrowWidth);
                arrow.setRotation(180);
                arrow.setY(tipRect.top - arrowOffset * 1.1f - gap);
                break;
            case Gravity.TOP:
                tip.setX(tipRect.left);
                // TOP keeps the tip on the computed rectangle and sets the upright arrow
                // arrowOffset above it.
                tip.setY(tipRect.top);
                arrow.setRotation(0);
                arrow.setY(tipRect.top - arrowOffset);

                arrowX = anchorRect == null ? tipRect.centerX() : anchorRect.centerX();
                arrow.setX(arrowX - halfArrowWidth);
        }
    }

    /**
     * Before any tip exists this shows step 0 and ignores step. While shown it updates the text
     * and re-places the tip.
     */
    public void update(int position, int step, View anchor) {
        if (tip == null) {
            show(position, 0, anchor);

        } else if (shown) {
            tip.showStep(texts, step);
            position(position, anchor);
        }
    }

    /**
     * Returns at once if already shown, so repeated calls never add the overlay to its parent
     * twice.
     */
    public void show(int position, int step, View anchor) {
        if (shown) {
            return;
        }
        shown = true;
        if (parent != null) {
            parent.addView(this);
        }

        // A tip is created only when none exists; hide() clears it, so each show after a hide
        // builds a fresh one.
        if (tip == null) {
            tip = new GuideTip(getContext());
            tip.showStep(texts, step);
            addView(tip, new LayoutParams(tipWidth, tipHeight));
            position(position, anchor);
        }
    }


    /**
     * Fills an RGB_565 bitmap the size of the canvas with dimPaint, draws it with dimPaint's alpha
     * and recycles it. A new bitmap is allocated on each draw, which is the allocation the
     * suppression covers.
     */
    @Override
    @SuppressLint({"CanvasSize", "DrawAllocation"})
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        final Canvas bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawRect(0, 0, width, height, dimPaint);
        canvas.drawBitmap(bitmap, 0, 0, dimPaint);
        bitmap.recycle();
    }

    /**
     * Receives the tip's current step index when its action text or next icon is clicked.
     */
    public interface OnSelectListener {
        void onSelect(int index);
    }

}
