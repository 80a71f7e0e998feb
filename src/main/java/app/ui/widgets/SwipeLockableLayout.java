/*
 * ViewPager subclass whose swiping can be switched off through swipeEnabled, and which can install
 * the shared no-op page transformer.
 */
package app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.ui.pager.SafeViewPager;

import android.support.v4.view.ViewPager.PageTransformer;

public class SwipeLockableLayout extends SafeViewPager {
    public PageTransformer emptyAdapter;
    /**
     * When false, touch handling below blocks paging gestures; it starts as true.
     */
    public boolean swipeEnabled = true;

    public SwipeLockableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With swiping off the pager never intercepts, so child views still receive their touches.
        if (!swipeEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With swiping off every event is reported as handled, but nothing reaches the paging
        // logic.
        if (!swipeEnabled) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Installs the no-op page transformer once; repopulates the pager if none was set before.
    public void resetAdapter() {
        // After the first call this returns early, so later calls have no effect.
        if (this.emptyAdapter!=null){
            return;
        }
        this.emptyAdapter = EmptyCallback.INSTANCE;
        setPageTransformer(false, emptyAdapter);
    }

}
