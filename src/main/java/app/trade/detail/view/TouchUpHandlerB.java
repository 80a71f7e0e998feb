/*
 * Calls resetContract on the captured fragment once a touch sequence ends with ACTION_UP; every
 * other action passes through with no effect.
 */
package app.trade.detail.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

import app.chart.model2.PairVisitor;

public final class TouchUpHandlerB implements PairVisitor {
    public final PortfolioPositionFragment view;

    @Override
    public final void accept(Object source, Object arg) {
        PortfolioPositionFragment view = this.view;
        View v = (View) source;
        MotionEvent event = (MotionEvent) arg;
        // A null fragment throws here even for events that are not ACTION_UP.
        Objects.requireNonNull(view);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.resetContract();
        }
    }

    public TouchUpHandlerB(PortfolioPositionFragment view) {
        this.view = view;
    }
}
