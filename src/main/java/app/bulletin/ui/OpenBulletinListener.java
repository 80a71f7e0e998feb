/*
 * Click callback for a menu row that opens the row's target. A cell with its own listener handles
 * the selection itself. Otherwise the cell's text resource id picks an action on the
 * PingListScreen controller: launch a package, confirm a removal, show a notice or, for any other
 * id, dispatch the cell's view id. Any failure while opening is caught, counted as an
 * internal-error metric with its elapsed time, and logged instead of propagating.
 */
package app.bulletin.ui;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.analytics.BuildUtils;
import app.bulletin.PingListScreen;
import app.chart.model2.ValueVisitor;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.session.model.Record;
import app.strings.StringLookup;
import app.ui.widgets.MenuModel;
import app.util.core.DateUtils;
import jp.lightfx.fx.R;

public final class OpenBulletinListener implements ValueVisitor {
    public final TreeRowAdapter adapter;
    public final RowModel       row;

    public OpenBulletinListener(
        TreeRowAdapter adapter,
        RowModel       row
    ) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public final void accept(
        final Object view
    ) {
        PingListScreen controller = adapter.controller;
        MenuModel.MenuItem cell = row.cell;
        // This check sits outside the try, so a null controller throws to the caller rather than
        // being logged.
        Objects.requireNonNull(controller);

        // Taken before any work, so a failure's metric covers the whole attempt.
        long startTime = System.nanoTime();

        try {
            // A per-cell listener takes precedence over the built-in text-id table.
            if (cell.getListener() != null) {
                cell.getListener().onItemSelected(cell);
            }  else {
                Record.RecordIdentity viewId;
                String message;
                int labelId;
                boolean releaseBuild;
                switch (cell.getTextId()) {
                    case R.string.kl: {
                        // The ids kl and kz launch a package whose name comes from a string
                        // resource.
                        controller.activity.launchPackage(StringLookup.getString(R.string.b6));
                        break;

                    }
                    case R.string.kn: {

                        // kn, kp and ks share one path: confirmRemoval for the cell's view id with
                        // a per-item message.
                        controller.confirmRemoval(cell.getViewId(), StringLookup.getString(R.string.fr));
                        break;

                    }
                    case R.string.kp: {

                        controller.confirmRemoval(cell.getViewId(), StringLookup.getString(R.string.k5));
                        break;

                    }
                    case R.string.ks: {

                        controller.confirmRemoval(cell.getViewId(), StringLookup.getString(R.string.ki));
                        break;

                    }
                    case R.string.kt: {
                        viewId = cell.getViewId();
                        message = StringLookup.getString(R.string.l4);
                        labelId = R.string.av;
                        // kt, l1 and l2 pass true as the last argument only on non-debug builds,
                        // while kw and l0 always pass false.
                        releaseBuild = !BuildUtils.isDebugBuild();
                        controller.showNotice(viewId, message, labelId, releaseBuild);

                        break;
                    }
                    case R.string.kw: {
                        controller.showNotice(cell.getViewId(), StringLookup.getString(R.string.mg), R.string.aw, false);
                        break;

                    }
                    case R.string.kz: {
                        controller.activity.launchPackage(StringLookup.getString(R.string.q3));
                        break;

                    }
                    case R.string.l0: {
                        controller.showNotice(cell.getViewId(), StringLookup.getString(R.string.q5), R.string.ax, false);
                        break;

                    }
                    case R.string.l1: {
                        viewId = cell.getViewId();
                        message = StringLookup.getString(R.string.wo);
                        labelId = R.string.ay;
                        releaseBuild = !BuildUtils.isDebugBuild();
                        controller.showNotice(viewId, message, labelId, releaseBuild);
                        break;

                    }
                    case R.string.l2: {
                        viewId = cell.getViewId();
                        message = StringLookup.getString(R.string.x5);
                        labelId = R.string.b2;
                        releaseBuild = !BuildUtils.isDebugBuild();
                        controller.showNotice(viewId, message, labelId, releaseBuild);
                        break;

                    }
                    default: {
                        // Any other text id forwards the view id with a null second argument.
                        controller.dispatchAction(cell.getViewId(), null);
                        break;
                    }
                }
            }
        } catch (Throwable ex) {
            // Throwable is caught, so errors as well as exceptions are counted and swallowed; both
            // the metric and the log line are keyed by the controller view's name.
            String trait = controller.view.getName();
            MetricsRecorder mc = MetricsRegistry.getOrCreate(trait);
            long nanos = System.nanoTime() - startTime;
            // Records one event with the elapsed nanoseconds, and the log shows the same time in
            // milliseconds.
            mc.recordRange(MetricEvent.INTERNAL_ERROR, 1L, nanos);
            String msg = "[" + trait + "]failed to open: " + cell + ", elapsed time: " + DateUtils.nanosToMillis(nanos) + " ms";
            Logger.getLogger(OpenBulletinListener.class.getName()).log(Level.WARNING, msg, ex);
        }

    }
}
