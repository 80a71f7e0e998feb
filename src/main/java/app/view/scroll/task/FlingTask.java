/*
 * Advances a fling by one frame per run. Each run moves scrollOffset by the distance covered in 10
 * ms at the current speed (2000 gives 20 pixels), lowers the speed's size by 20 and posts message
 * 1000 so the handler redraws. At a speed of 20 or less it stops the scroll and posts 2000
 * instead.
 */
package app.view.scroll.task;

import app.datepicker.ScrollableView;

import java.util.TimerTask;

public class FlingTask extends TimerTask {

    /** The view being scrolled. */
    public final ScrollableView view;

    /** The velocity retrieved from a fling event. */
    public final float initialSpeed;

    /** The effective velocity of the fling. */
    public float speed = (float) Integer.MAX_VALUE;

    public FlingTask(ScrollableView view, float initialSpeed) {
        this.view = view;
        this.initialSpeed = initialSpeed;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run; only then is initialSpeed copied in, capped so
        // that, for example, -3500 becomes -2000.
        if (speed == (float) Integer.MAX_VALUE) {
            if (Math.abs(initialSpeed) > 2000) {
                speed = initialSpeed > 0 ? 2000 : -2000;
            } else {
                speed = initialSpeed;
            }
        }
        if (Math.abs(speed) >= 0 && Math.abs(speed) <= 20) {
            view.stopScroll();
            view.getHandler().sendEmptyMessage(2000);
            return;
        }
        int pixelsBetweenCells = (int) ((10 * speed) / 1000);
        view.scrollOffset -= pixelsBetweenCells;
        if (!view.cyclic) {
            float min = (float) (-view.initialPosition * view.itemHeight);
            float max = (float) ((view.getItemCount() - 1 - view.initialPosition) * view.itemHeight);
            // let the view overshoot a little before bouncing back
            if (view.scrollOffset - 0.3 * view.itemHeight < min) {
                // When moving toward that edge, the bound becomes the offset before this step, so
                // the step is undone. Speed is then set to ±40, which the decay below cuts to ±20,
                // so the next run stops.
                min = view.scrollOffset + pixelsBetweenCells;
            } else if (view.scrollOffset + 0.3 * view.itemHeight > max) {
                max = view.scrollOffset + pixelsBetweenCells;
            }
            if (view.scrollOffset <= min) {
                speed = 40;
                view.scrollOffset = (int) min;
            } else if (view.scrollOffset >= max) {
                view.scrollOffset = (int) max;
                speed = -40;
            }
        }
        speed = speed < 0 ? speed + 20 : speed - 20;
        view.getHandler().sendEmptyMessage(1000);
    }
}
