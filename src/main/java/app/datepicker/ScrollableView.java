/*
 * Draws a vertical picker wheel over the items of a NumberRange and turns touch into a pixel
 * offset from a base item. A drag changes scrollOffset directly. The events also go to a
 * GestureDetector with a FlingListener. A release that the detector does not report as handled
 * starts smoothScroll, which runs a SettleTask on the shared SCROLLER thread. The tasks post their
 * steps through the view's ScrollHandler. Each wheel keeps at most one task in scheduledFuture,
 * and every new task or touch cancels the old one first.
 */
package app.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.view.scroll.adapter.NumberRange;
import app.view.scroll.callback.ScrollListener;
import app.view.scroll.task.ScrollHandler;
import app.view.scroll.task.SettleTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wheel of the adapter's items; the selected one sits in the middle row, followed by the label.
 * Scrolling moves scrollOffset (pixels, positive towards later items) away from initialPosition;
 * when a scroll stops, whole items are folded into initialPosition. A cyclic wheel wraps around,
 * the others stop at their ends.
 */
public class ScrollableView extends View {
    public enum ScrollMode { FLING, DRAG }

    /**
     * One daemon thread runs the fling and settle steps of every wheel.
     */
    public static final ScheduledExecutorService SCROLLER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "wheel.scroller");
        thread.setDaemon(true);
        return thread;
    });

    public static final int VISIBLE_ITEMS = 5;

    public NumberRange adapter;
    public boolean cyclic = true;
    public String label;
    public boolean scrollEnabled = true;
    public ScrollListener scrollListener;

    public int itemHeight;
    /**
     * Index of the base item, kept within 0..count-1 by normalize. The shown item is this plus
     * scrollOffset in whole items.
     */
    public int initialPosition;
    public int scrollOffset;

    public final ScheduledExecutorService executor = SCROLLER;
    /**
     * The fling or settle task currently running for this wheel, or null. Only cancelFuture clears
     * it.
     */
    public ScheduledFuture<?> scheduledFuture;

    public final Handler handler = new ScrollHandler(this);
    public final GestureDetector gestureDetector;
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastY;

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        selectedPaint.setTextSize(18 * density);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(16 * density);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        // In pixels, so the row spacing scales with the screen: density 2 gives 72 px.
        itemHeight = (int) (36 * density);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * The scroll tasks post their steps here.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        // Rounds to the nearest item. With itemHeight 72, initialPosition 3 and scrollOffset 100,
        // 1.39 rounds to 1 and gives item 4; with an offset of 30 it stays at item 3.
        return normalize(initialPosition + (itemHeight == 0 ? 0 : Math.round((float) scrollOffset / itemHeight)));
    }

    public void setCurrentItem(int item) {
        // A running task must stop first, or it would keep moving the offset after the reset.
        cancelFuture();
        initialPosition = normalize(item);
        scrollOffset = 0;
        invalidate();
    }

    /**
     * After the adapter's item count changed: a selection past the new last item moves to it.
     */
    public void refresh() {
        // With an empty adapter last is -1, so the selection falls back to 0.
        int last = getItemCount() - 1;
        if (initialPosition > last) {
            initialPosition = Math.max(0, last);
        }
    }

    public final void cancelFuture() {
        ScheduledFuture<?> future = scheduledFuture;
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
        scheduledFuture = null;
    }

    /**
     * Ends the running scroll; the whole items scrolled so far become the new initialPosition.
     */
    public void stopScroll() {
        cancelFuture();
        if (itemHeight == 0) return;
        // Integer division truncates toward zero, so the remainder keeps its sign and stays under
        // one item. With itemHeight 72 and an offset of -150, two items are folded in and -6 px
        // remain.
        int steps = scrollOffset / itemHeight;
        initialPosition = normalize(initialPosition + steps);
        scrollOffset -= steps * itemHeight;
    }

    /**
     * Settles on the nearest item, a tenth of the rest every 10 ms.
     */
    public void smoothScroll(ScrollMode mode) {
        cancelFuture();
        // Java's % keeps the sign of scrollOffset, so rest lies between -itemHeight and
        // itemHeight.
        int rest = itemHeight == 0 ? 0 : scrollOffset % itemHeight;
        int steps;
        if (Math.abs(rest) > itemHeight / 2) {
            // Past half an item it moves on to the next item instead. With itemHeight 72 and rest
            // 50 the step is +22, ending at 72; with rest -50 it is -22, ending at -72; with rest
            // 20 it is -20.
            steps = rest > 0 ? itemHeight - rest : -itemHeight - rest;
        } else {
            steps = -rest;
        }
        scheduledFuture = executor.scheduleWithFixedDelay(new SettleTask(this, steps), 0L, 10L, TimeUnit.MILLISECONDS);
    }

    public final int normalize(int position) {
        int count = getItemCount();
        if (count == 0) return 0;
        // Cyclic wrapping adds count before the second modulo so negatives land in range: with
        // count 10, -3 becomes 7. A non-cyclic wheel clamps to the ends instead.
        return cyclic ? ((position % count) + count) % count : Math.max(0, Math.min(count - 1, position));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the event makes Android send the rest of this gesture elsewhere.
        if (!scrollEnabled || getItemCount() == 0) return false;
        // Every event goes to the detector. At release, a handled result means the settle below is
        // skipped.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which moves the wheel towards later
                // items. The cast drops fractions of a pixel on each move.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                scrollOffset += (int) dy;
                if (!cyclic) {
                    // The clamp keeps the centre between the first and last items. With
                    // initialPosition 2, five items and itemHeight 72, the offset stays within
                    // -144..144.
                    int min = -initialPosition * itemHeight;
                    int max = (getItemCount() - 1 - initialPosition) * itemHeight;
                    scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                }
                invalidate();
                break;
            // Release, cancel and any other action end up here.
            default:
                if (!fling) {
                    smoothScroll(ScrollMode.DRAG);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemCount();
        if (count == 0 || itemHeight == 0) return;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // With initialPosition 3, scrollOffset 100 and itemHeight 72, base is 4 and shift 28, so
        // row 0 sits 28 px above the centre. With -100, base is 2 and row 0 sits 28 px below.
        int base = initialPosition + scrollOffset / itemHeight;
        int shift = scrollOffset % itemHeight;
        // The highlight follows the rounded item, which can be the row next to base.
        int current = getCurrentItem();
        // Rows -3..3: one extra row at each edge covers the partly scrolled rows.
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int position = base + row;
            if (!cyclic && (position < 0 || position >= count)) continue;
            int index = normalize(position);
            CharSequence text = adapter.getItemText(index);
            if (text == null) continue;
            boolean selected = index == current;
            Paint paint = selected ? selectedPaint : itemPaint;
            String shown = selected && label != null ? text + label : text.toString();
            // Moves the text baseline so the glyphs are centred on the row's y.
            float y = centerY + row * itemHeight - shift - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(shown, centerX, y, paint);
        }
    }
}
