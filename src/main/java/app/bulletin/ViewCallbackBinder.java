package app.bulletin;

import android.view.View;

import app.chart.model2.ValueVisitor;

/**
 * Ignores the visited view. It refreshes the screen's view (startNow) and runs CloseOnSuccessListener when the
 * refresh completes.
 */
public final class ViewCallbackBinder implements ValueVisitor<View> {
    public final PingListScreen controller;

    public ViewCallbackBinder(PingListScreen controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(View view) {
        final PingListScreen screen = controller;
        screen.view.startNow().addListener(new CloseOnSuccessListener(screen));
    }
}
