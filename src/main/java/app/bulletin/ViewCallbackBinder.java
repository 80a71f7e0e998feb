package app.bulletin;

import android.view.View;

import app.chart.model2.ValueVisitor;

/**
 * Ignores the visited view. It submits the screen's view and runs CloseOnSuccessListener when the
 * submit completes.
 */
public final class ViewCallbackBinder implements ValueVisitor<View> {
    public final PingListScreen controller;

    public ViewCallbackBinder(PingListScreen controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(View view) {
        final PingListScreen screen = controller;
        screen.view.submit().addListener(new CloseOnSuccessListener(screen));
    }
}
