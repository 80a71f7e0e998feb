/*
 * Horizontally scrolling tab strip whose look follows a fractional pager position.
 * setScrollPosition stores the position, moves the container's highlighted index, resizes and
 * recolours each LabelView's arrow drawable by its distance from the position, and then centres
 * the strip on it. If a layout is pending, centring waits in needsScroll until onLayout runs.
 * getTabCenter and centerOnPosition blend neighbouring tab centres so the scroll tracks a swipe in
 * between tabs.
 */
package app.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.ui.tooltip.view.EdgeShadowDrawable;
import app.ui.tooltip.view.HostContext;
import app.ui.tooltip.view.LabelView;
import app.ui.tooltip.view.ReversedLinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.lightfx.fx.R;

public class TabStripView extends HorizontalScrollView implements HostContext {
    public TabColorizer colorizer;
    public ReversedLinearLayout container;
    public TabListener listener;
    public boolean needsScroll;
    public int padding;
    /**
     * Starts at -1 so the first call to setScrollPosition, even with 0, counts as a change.
     */
    public float position = -1.0f;
    public Paint textPaint;
    public LinearLayout.LayoutParams tabParams;
    public List<LabelView> tabs = new ArrayList(16);

    /**
     * Reached from each tab's arrow drawable through its host, to get a Context for colour
     * lookups.
     */
    public class TabColorizer {
        public final TabStripView owner = TabStripView.this;
        // Context of the strip that created this colorizer.
        Context hostContext() {
            return TabStripView.this.getContext();
        }
    }

    public interface TabListener {
    }

    public TabStripView(Context context) {
        super(context, null, 0);
        setFillViewport(true);
        this.colorizer = new TabColorizer();
        Resources resources = getResources();
        setHorizontalScrollBarEnabled(false);
        // 2 is OVER_SCROLL_NEVER, which turns off the overscroll glow.
        setOverScrollMode(2);
        this.container = new ReversedLinearLayout(getContext());
        this.container.setOrientation(0);
        addView(this.container);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        this.tabParams = new LinearLayout.LayoutParams(-2, -1);
        this.padding = resources.getDimensionPixelSize(R.dimen.bs);
        LinearLayout.LayoutParams layoutParams = this.tabParams;
        // Negative margins equal to padding pull each tab into its neighbours on both sides.
        layoutParams.leftMargin = -this.padding;
        layoutParams.rightMargin = -this.padding;
        layoutParams.weight = 2.0f;
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Fake bold is used only when the default bold typeface isn't bold itself.
        this.textPaint.setFakeBoldText(!Typeface.DEFAULT_BOLD.isBold());
        this.textPaint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.bu));
    }

    public void setScrollPosition(float position, boolean smooth) {
        float previous = this.position;
        // An unchanged position returns at once, skipping the per-tab redraw and the scroll.
        if (previous != position) {
            this.position = position;
            ReversedLinearLayout barLayout = this.container;
            // The container's index is the nearest tab: 1.4 gives 1 and 1.6 gives 2. It is redrawn
            // only when that index changes.
            int round = Math.round(position);
            if (barLayout.childCount != round) {
                barLayout.childCount = round;
                barLayout.invalidate();
            }
            int size = this.tabs.size();
            for (int i = 0; i < size; i++) {
                LabelView labelView = (LabelView) this.tabs.get(i);
                // Distance from the position, capped at 1. At position 1.3, tab 1 gets 0.3 and
                // counts as selected, tab 2 gets 0.7, and tab 0 gets 1.
                float min = Math.min(1.0f, Math.abs(this.position - ((float) i)));
                labelView.fraction = min;
                labelView.updateBounds();
                EdgeShadowDrawable edgeShadowDrawable =  labelView.arrowDrawable;
                // Requires the drawable's host to be a TabStripView.
                TabColorizer tabColorizer = ((TabStripView) edgeShadowDrawable.host). colorizer;
                boolean selected = min <= 0.5f;
                // Goes from 1.0 at distance 0 to 0.625 at distance 1 or more.
                edgeShadowDrawable.progress = 1.0f - (0.375f * min);
                int color = android.support.v4.content.ContextCompat.getColor(tabColorizer.hostContext(), selected ? R.color.b6 : R.color.b7);
                edgeShadowDrawable.shadowPaint.setColor(color);
                // Dividing by progress widens the gradient for far tabs: at progress 0.625 the
                // width is multiplied by 1.6.
                edgeShadowDrawable.updateGradientScale(edgeShadowDrawable.shadowWidth / edgeShadowDrawable.progress);
                labelView.invalidate();
            }
            // While a layout is pending, tab bounds may be stale, so centring is left to onLayout.
            boolean isLayoutRequested = isLayoutRequested();
            this.needsScroll = isLayoutRequested;
            if (!isLayoutRequested) {
                centerOnPosition(smooth);
            }
        }
    }

    /**
     * Out-of-range indices clamp: below 0 gives 0 and past the last tab gives the container width,
     * so the ends still have a target to blend toward.
     */
    public float getTabCenter(int index) {
        if (index < 0) {
            return 0.0f;
        }
        if (index >= this.tabs.size()) {
            return (float) this.container.getWidth();
        }
        LabelView labelView = this.tabs.get(index);
        return ((float) labelView.getLeft()) + (((float) labelView.getWidth()) * 0.5f);
    }

    public void centerOnPosition(boolean smooth) {
        // With no tabs there are no centres to blend, so nothing scrolls.
        if (!this.tabs.isEmpty()) {
            // Splits the position into a tab and a fraction. For 2.25 the centre is 0.75 of tab
            // 2's centre plus 0.25 of tab 3's, and the scroll puts that point mid-view.
            int floor = (int) Math.floor((double) this.position);
            float fraction = this.position - ((float) floor);
            float center = (getTabCenter(floor) * (1.0f - fraction)) + (getTabCenter(floor + 1) * fraction);
            int scrollX = (int) (center - (((float) getWidth()) / 2.0f));
            if (smooth) {
                smoothScrollTo(scrollX, 0);
            } else {
                scrollTo(scrollX, 0);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Performs the centring that setScrollPosition put off, without animation, then clears the
        // flag so later layouts don't re-centre.
        if (this.needsScroll) {
            centerOnPosition(false);
            this.needsScroll = false;
        }
    }


}
