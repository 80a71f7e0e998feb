/*
 * Adapts a Runnable to ValueVisitor<View> so that DebouncedClickListener can run keypad actions.
 * The view passed to accept is ignored.
 */
package ui.keypad;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class RunnableCallback implements ValueVisitor<View> {

    public final Runnable action;

    public RunnableCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public final void accept(View view) {
        this.action.run();
    }
}
