package app.ui.drawable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.widget.refresh.indicator.BaseIndicator;
import app.widget.refresh.indicator.SpinnerIndicator;

/**
 * Pull-to-refresh container: the wrapped view (refreshableView) sits between a start and an end
 * indicator kept out of sight by negative padding. Pulling past the edge of the wrapped view
 * scrolls the container, at half the finger's speed; released beyond an indicator's length it
 * starts refreshing and calls the listener, until onRefreshComplete scrolls it back.
 */
public abstract class Animation2<T extends View> extends LinearLayout {

    public static final float FRICTION = 2.0f;

    public static final int SCROLL_DURATION = 200;

    public enum RefreshMode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Told when a pull from either end starts a refresh.
     */
    public interface AnimationStartCallback<V extends View> {
        void onAnimationStart(Animation2 view);
    }

    /**
     * Told which end a refresh was pulled from: onAnimationStart for the start, onAnimationEnd for
     * the end.
     */
    public interface AnimationCallbacks<V extends View> {
        void onAnimationStart(Animation2 view);

        void onAnimationEnd(Animation2 view);
    }

    /**
     * Marker of the condition object bound to a view.
     */
    public interface Callback<V extends View> {
    }

    /**
     * Marker of an object that holds a drawable target.
     */
    public interface DrawableCallback {
    }

    public final T refreshableView;
    public final BaseIndicator startIndicator;
    public final BaseIndicator endIndicator;
    public final int touchSlop;

    public RefreshMode mode = RefreshMode.PULL_FROM_START;
    /** The end being pulled or refreshing. */
    public RefreshMode currentMode = RefreshMode.PULL_FROM_START;
    public AnimationStartCallback<T> onRefreshListener;
    public AnimationCallbacks<T> onRefreshListener2;
    public Callback<T> refreshBinding;

    public boolean dragging;
    public boolean refreshing;
    public boolean releaseToRefresh;
    public float initialMotion, lastMotion, lastOtherMotion;

    public Animation2(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Orientation orientation = getPullOrientation();
        setOrientation(orientation == Orientation.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // No pull-to-refresh attributes are declared, so the indicators read an empty array of the
        // 19 slots they look at and keep their defaults.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[19]);
        startIndicator = new SpinnerIndicator(context, RefreshMode.PULL_FROM_START, orientation, a);
        endIndicator = new SpinnerIndicator(context, RefreshMode.PULL_FROM_END, orientation, a);
        a.recycle();
        refreshableView = createRefreshableView(context, attrs);
        final boolean vertical = orientation == Orientation.VERTICAL;
        addView(startIndicator, new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
        addView(refreshableView, new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : 0, vertical ? 0 : LayoutParams.MATCH_PARENT, 1.0f));
        addView(endIndicator, new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
        setMode(mode);
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullOrientation();

    /** True when the wrapped view shows its first item in full. */
    public abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last item in full. */
    public abstract boolean isReadyForPullEnd();

    public void setMode(RefreshMode mode) {
        this.mode = mode;
        startIndicator.setVisibility(mode.permitsPullFromStart() ? View.VISIBLE : View.INVISIBLE);
        endIndicator.setVisibility(mode.permitsPullFromEnd() ? View.VISIBLE : View.INVISIBLE);
        hideIndicators();
    }

    /**
     * Ends a refresh: the indicators reset and the container scrolls back.
     */
    public void onRefreshComplete() {
        if (!refreshing) return;
        refreshing = false;
        startIndicator.reset();
        endIndicator.reset();
        smoothScrollTo(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The indicators are laid out after this call, so their lengths are read once the pass is over.
        post(this::hideIndicators);
    }

    /** Negative padding the size of each indicator keeps both out of sight. */
    public void hideIndicators() {
        final int start = startIndicator.getPullLength();
        final int end = endIndicator.getPullLength();
        if (getPullOrientation() == Orientation.VERTICAL) setPadding(0, -start, 0, -end);
        else setPadding(-start, 0, -end, 0);
    }

    public boolean isReadyForPull() {
        return (mode.permitsPullFromStart() && isReadyForPullStart()) || (mode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == RefreshMode.DISABLED) return false;
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && dragging) return true;
        final boolean vertical = getPullOrientation() == Orientation.VERTICAL;
        final float motion = vertical ? event.getY() : event.getX();
        final float other = vertical ? event.getX() : event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                initialMotion = lastMotion = motion;
                lastOtherMotion = other;
                dragging = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A refresh in progress keeps the list from being pulled again.
            if (refreshing) return true;
            if (isReadyForPull()) {
                final float diff = motion - lastMotion;
                if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(other - lastOtherMotion)) {
                    if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
                        lastMotion = motion;
                        dragging = true;
                        currentMode = RefreshMode.PULL_FROM_START;
                    } else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
                        lastMotion = motion;
                        dragging = true;
                        currentMode = RefreshMode.PULL_FROM_END;
                    }
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == RefreshMode.DISABLED) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) return false;
        final boolean vertical = getPullOrientation() == Orientation.VERTICAL;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    initialMotion = lastMotion = vertical ? event.getY() : event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    lastMotion = vertical ? event.getY() : event.getX();
                    pull();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!dragging) return false;
                dragging = false;
                if (releaseToRefresh) startRefreshing();
                else smoothScrollTo(0);
                return true;
            default:
                return false;
        }
    }

    /**
     * Scrolls with the finger, at half its distance, and tells the indicator how far it is pulled.
     */
    public void pull() {
        final boolean fromStart = currentMode == RefreshMode.PULL_FROM_START;
        final int scroll = fromStart ? Math.round(Math.min(initialMotion - lastMotion, 0f) / FRICTION)
                : Math.round(Math.max(initialMotion - lastMotion, 0f) / FRICTION);
        scrollTo(scroll);
        final BaseIndicator indicator = fromStart ? startIndicator : endIndicator;
        final int length = indicator.getPullLength();
        if (scroll == 0 || length == 0) {
            if (releaseToRefresh) indicator.showArrow();
            releaseToRefresh = false;
            return;
        }
        indicator.setPullProgress(Math.abs(scroll) / (float) length);
        final boolean release = Math.abs(scroll) >= length;
        if (release && !releaseToRefresh) indicator.onReleaseToRefresh();
        else if (!release && releaseToRefresh) indicator.showArrow();
        releaseToRefresh = release;
    }

    public void startRefreshing() {
        releaseToRefresh = false;
        refreshing = true;
        final boolean fromStart = currentMode == RefreshMode.PULL_FROM_START;
        final BaseIndicator indicator = fromStart ? startIndicator : endIndicator;
        indicator.onRefreshing();
        smoothScrollTo(fromStart ? -indicator.getPullLength() : indicator.getPullLength());
        if (onRefreshListener != null) {
            onRefreshListener.onAnimationStart(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) onRefreshListener2.onAnimationStart(this);
            else onRefreshListener2.onAnimationEnd(this);
        }
    }

    public void scrollTo(int value) {
        if (getPullOrientation() == Orientation.VERTICAL) scrollTo(0, value);
        else scrollTo(value, 0);
    }

    public void smoothScrollTo(int value) {
        ObjectAnimator.ofInt(this, getPullOrientation() == Orientation.VERTICAL ? "scrollY" : "scrollX", value).setDuration(SCROLL_DURATION).start();
    }
}
