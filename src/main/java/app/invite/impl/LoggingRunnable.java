/*
 * Runs the wrapped task and keeps any Throwable from escaping: it reports the error to analytics
 * under the tag and counts an INTERNAL_ERROR "execute" on the PushService's stats reporter.
 */
package app.invite.impl;

import app.util.core.ThrowableUtils;
import app.metrics.event.MetricEvent;
import app.analytics.AnalyticsReporter;

public final class LoggingRunnable implements Runnable {
  public final String tag;
  public final PushService service;
  public final Runnable task;

  public LoggingRunnable(PushService service, Runnable task, String tag) {
    this.service = service;
    this.task = task;
    this.tag = tag;
  }

  @Override public final void run() {
    try {
      task.run();
    } catch (Throwable error) {
      AnalyticsReporter.logEvent(tag, "execute: " + ThrowableUtils.describe(error));
      service.statsReporter.record(MetricEvent.INTERNAL_ERROR, "execute", 1L);
    }
  }
}
