/*
 * Lets callers wait up to a timeout and query whether work is running or finished.
 */
package app.chart.model2;

import java.util.concurrent.TimeUnit;

public interface TimedWaitable {
  public boolean awaitFor(long timeOut, TimeUnit tu);

  public boolean isFinished();

  public boolean isRunning();
}
