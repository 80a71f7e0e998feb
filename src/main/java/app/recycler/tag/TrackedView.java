package app.recycler.tag;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row whose last child (the surface) slides left to uncover the first child (the menu)
 * behind it. A swipe past half the menu's width, or a fling to the left, opens the row; its
 * tracker's manager then closes the other rows.
 */
public class TrackedView extends FrameLayout {

    public TagManager.Tracker tracker;

    public SelectionListener selectionListener;

    public final ViewDragHelper dragHelper;

    public boolean opened;

    public TrackedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public View getSurface() {
        return getChildAt(getChildCount() - 1);
    }

    public int getMenuWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    public void open(boolean animate) {
        opened = true;
        slideTo(-getMenuWidth(), animate);
        if (tracker != null) tracker.getManager().onOpened(this);
    }

    /**
     * Slides the surface back. With notify, the manager no longer counts this row as the open one.
     */
    public void close(boolean animate, boolean notify) {
        opened = false;
        slideTo(0, animate);
        if (notify && tracker != null && tracker.getManager().openedId == tracker.id) tracker.getManager().openedId = -1L;
    }

    public void slideTo(int left, boolean animate) {
        final View surface = getSurface();
        if (surface == null) return;
        if (animate && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            surface.offsetLeftAndRight(left - surface.getLeft());
        }
    }

    /**
     * A layout pass puts the surface back at its place, so an open row slides it out again.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (opened) slideTo(-getMenuWidth(), false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Told when the row is selected.
     */
    public interface SelectionListener {
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurface();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMenuWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-getMenuWidth(), Math.min(0, left));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -getMenuWidth() / 2)) open(true);
            else close(true, true);
        }
    }
}
