/*
 * Completion listener for the confirmation future: a true result offers WipeAction(true) to the
 * chart view's action queue, and false does nothing.
 */
package app.chart.orderpanel;

import app.analytics.AnalyticsReporter;
import chart.action.WipeAction;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.view.zoom.render.ChartView;

final class ResetShapesCallback implements ListenableFuture.Listener {

        private final LineTypeToolbar panel;

        ResetShapesCallback(LineTypeToolbar panel) {this.panel = panel;}

        @Override
        public final void onComplete(ListenableFuture future) {
            final LineTypeToolbar panel = this.panel;
            try {
                // Anything thrown by get, the cast, or unboxing a null result is caught and logged
                // under "chart" instead of propagating.
                if ((Boolean) future.get()) {
                    final ChartView chart = panel.model.renderThread;
                    final WipeAction action = new WipeAction(true);
                    chart.actionQueue.offer(action);
                }
            } catch (Throwable ex) {
                AnalyticsReporter.logException("chart", "failed to reset drawing shapes", ex);
            }
        }
    }
