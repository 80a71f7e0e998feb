/*
 * Turns the codes posted by the timer tasks into view calls. Code 1000 redraws the view. Code
 * 2000, sent when a fling ends, starts a fling-mode smooth scroll. Code 3000, sent when settling
 * ends, may schedule a PickerSettleRunnable.
 */
package app.view.scroll.task;

import android.os.Handler;
import android.os.Message;

import app.datepicker.PickerSettleRunnable;
import app.datepicker.ScrollableView;

public class ScrollHandler extends Handler {

    public final ScrollableView view;

    public ScrollHandler(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Codes other than these three are ignored.
        switch (msg.what) {
            case (1000):
                view.invalidate();
                break;
            case (2000):
                view.smoothScroll(ScrollableView.ScrollMode.FLING);
                break;
            case (3000):
                // Selection is reported 200 ms after settling, and only when a scroll listener
                // is set.
                if (view.scrollListener != null) {
                    view.postDelayed(
                        new PickerSettleRunnable(view),
                        200
                    );
                }
                break;
        }
    }
}
