/*
 * A task with no startup work whose awaitTermination hands the given timeout straight back;
 * ViewManager tracks it in doStart and shuts it down in awaitTermination.
 */
package view.registry;

import app.activity.BaseActivity;
import app.chart.model2.AbstractTask;
import app.session.model.Invoker;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;

import java.util.concurrent.TimeUnit;

public class WidgetManager extends AbstractTask implements Invoker.InvokerTag {
  public final String tag;

  public final BaseActivity context;
  public final MetricsRecorder executor;

  public WidgetManager(BaseActivity context) {
    tag = "widget.manager";
    this.context = context;
    // The metrics name is a separate literal from tag, so changing one does not change the other.
    executor = MetricsRegistry.getOrCreate("widget.manager");
  }

  @Override
  public void doStart() {
  }

  @Override
  public long awaitTermination(long timeout, TimeUnit unit) {
    return timeout;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + "]";
  }
}
