/*
 * Moves the view by offset pixels in shrinking steps, each a tenth of what is left and at least
 * one pixel, posting 1000 after each step so the handler redraws. It stops the scroll and posts
 * 3000 once at most one pixel remains. On a non-cyclic view it also stops when a step would reach
 * either end, undoing that step first.
 */
package app.view.scroll.task;

import app.datepicker.ScrollableView;

import java.util.TimerTask;

public class SettleTask extends TimerTask {

    /** The view being scrolled. */
    public final ScrollableView view;

    /** The offset to settle, as given on creation. */
    public int offset;

    public int stepSize, remainingSteps;

    public SettleTask(ScrollableView view, int steps) {
        this.view = view;
        this.offset = steps;
        this.stepSize = 0;
        this.remainingSteps = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (remainingSteps == Integer.MAX_VALUE) {
            remainingSteps = offset;
        }
        int remaining = remainingSteps;
        // Truncation turns small remainders into zero, so the step is forced to ±1; for example 55
        // gives 5, 9 gives 0 and so 1, and -5 gives -1.
        stepSize = (int) (remaining * .1f);
        if (stepSize == 0) {
            stepSize = remaining < 0 ? -1 : 1;
        }
        if (Math.abs(remaining) <= 1) {
            view.stopScroll();
            view.getHandler().sendEmptyMessage(3000);
            return;
        }
        view.scrollOffset += stepSize;
        if (!view.cyclic) {
            float min = (float) (-view.initialPosition * view.itemHeight);
            float max = (float) ((view.getItemCount() - 1 - view.initialPosition) * view.itemHeight);
            if (view.scrollOffset <= min || view.scrollOffset >= max) {
                view.scrollOffset -= stepSize;
                view.stopScroll();
                view.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        view.getHandler().sendEmptyMessage(1000);
        remainingSteps -= stepSize;
    }
}
