/*
 * Resets the fragment's contract when a touch gesture ends. Only ACTION_UP triggers resetContract;
 * down, move and cancel events are ignored.
 */
package app.trade.detail.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

import app.chart.model2.PairVisitor;

public final class TouchUpHandler implements PairVisitor {
    public final PortfolioPositionFragment view;

    @Override
    public final void accept(Object source, Object arg) {
        PortfolioPositionFragment view = this.view;
        View v = (View) source;
        MotionEvent event = (MotionEvent) arg;
        Objects.requireNonNull(view);
        // getActionMasked strips the pointer index bits, so the comparison is not affected by
        // which pointer the event belongs to.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.resetContract();
        }
    }

    public TouchUpHandler(PortfolioPositionFragment view) {
        this.view = view;
    }
}
