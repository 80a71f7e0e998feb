/*
 * Startup work that runs on the application scheduler thread rather than in onCreate. It starts
 * the analytics SDK, sets its version name, creates the splash screen, posts a token refresh
 * event, and records the whole duration under INITIALIZE.
 */
package app.core;

import app.util.core.DateUtils;
import app.metrics.MetricsRecorder;
import app.metrics.event.MetricEvent;
import app.analytics.AnalyticsReporter;
import app.analytics.BuildUtils;
import app.event.bus.EventBus;
import app.inject.messaging.binding.TokenRefreshEvent;
import app.ui.utility.SplashScreen;

import com.flurry.android.FlurryAgent;

import jp.lightfx.fx.R;

public final class InitTask implements Runnable {
  public final MainApplication app;

  public InitTask(MainApplication app) {
    this.app = app;
  }

  @Override
  public final void run() {
    MainApplication app = this.app;
    long start = System.nanoTime();
    // Configure and start the analytics SDK.
    {
      AnalyticsReporter reporter = new AnalyticsReporter();
      String apiKey = app.getString(R.string.k1);
      // Uncaught-exception capture is enabled only in non-debug builds.
      new FlurryAgent.Builder()
          .withLogEnabled(false)
          .withCaptureUncaughtExceptions(!BuildUtils.isDebugBuild())
          .withListener(reporter)
          .build(app, apiKey);
    }
    FlurryAgent.setVersionName("1216-60513");
    new SplashScreen();
    { EventBus bus = app.eventBus;
      // onCreate schedules this task before it injects eventBus, so the field may still be null
      // when the task runs; in that case no refresh event is posted.
      if (bus != null) {
        bus.submit(null, new TokenRefreshEvent());
      }
    }
    { MetricsRecorder metrics = app.metrics;
      long elapsed = System.nanoTime() - start;
      metrics.recordRange(MetricEvent.INITIALIZE, 1L, elapsed);
      DateUtils.nanosToMillis(elapsed);
    }
  }
}
