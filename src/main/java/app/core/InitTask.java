package app.core;

import android.text.TextUtils;

import app.util.core.DateUtils;
import app.metrics.MetricsRecorder;
import app.metrics.event.MetricEvent;
import app.analytics.AnalyticsReporter;
import app.analytics.BuildUtils;
import app.mobile.trading.client.core.infra.bus.EventBus;
import app.inject.messaging.binding.TokenRefreshEvent;
import app.ui.utility.SplashScreen;

import app.report.f2;
import app.report.j2;
import app.report.k4;
import app.report.u1;
import app.report.w3;

import java.util.List;

import jp.lightfx.fx.R;

/**
 * Runs the rest of application startup as a task. MainApplication.onCreate schedules it with zero
 * delay on the "application.scheduler" queue.
 */
public final class InitTask implements Runnable {
  public final MainApplication app;

  public InitTask(MainApplication app) {
    this.app = app;
  }

  @Override
  public final void run() {
    MainApplication app = this.app;
    // Start time for the INITIALIZE metric at the end. The measured span covers analytics setup
    // and the token refresh submission.
    long start = System.nanoTime();
    // Configure and start the analytics SDK.
    {
      AnalyticsReporter reporter = new AnalyticsReporter();
      f.b.a.a.c_2 builder = new f.b.a.a.c_2();
      builder.a = false;
      builder.d = !BuildUtils.isDebug();
      f.b.a.a.c_2.g = reporter;
      String apiKey = app.getString(R.string.k1);
      f.b.a.b listener = f.b.a.a.c_2.g;
      boolean loggingEnabled = builder.a;
      int logLevel = builder.b;
      long continueSessionMillis = builder.c;
      boolean captureUncaughtExceptions = builder.d;
      boolean includeBackgroundSessions = builder.e;
      List<Object> modules = builder.f;
      f.b.a.a.b_4 = listener;
      if (listener == null) {
        j2.b(6, f.b.a.a.a_4, "Listener cannot be null");
        f2.a().e("com.flurry.android.sdk.FlurrySessionEvent", f.b.a.a.c);
      } else {
        f.b.a.a.b_4 = listener;
        f2.a().d("com.flurry.android.sdk.FlurrySessionEvent", f.b.a.a.c);
      }
      if (loggingEnabled) {
        j2.a = false;
      } else {
        j2.a = true;
      }
      j2.b = logLevel;
      // A resumption time under 5000 ms is only logged at level 6 and is not stored.
      if (continueSessionMillis < 5000L) {
        j2.b(6, f.b.a.a.a_4, "Invalid time set for session resumption: " + continueSessionMillis);
      } else {
        w3.e().c("ContinueSessionMillis", continueSessionMillis);
      }
      w3.e().c("CaptureUncaughtExceptions", captureUncaughtExceptions);
      w3.e().c("ProtonEnabled", Boolean.FALSE);
      w3.e().c("analyticsEnabled", Boolean.TRUE);
      w3.e().c("IncludeBackgroundSessionsInMetrics", includeBackgroundSessions);
      f.b.a.a.d = modules;
      f.b.a.a.e = apiKey;
      synchronized (f.b.a.a.class) {
        // An empty or null key throws out of run(), so the version name, token refresh and
        // INITIALIZE metric below are skipped.
        if (TextUtils.isEmpty(apiKey)) {
          throw new IllegalArgumentException("API key not specified");
        }
        // A repeat initialization is only logged at level 5; the start calls below still run.
        if (u1.h != null) {
          j2.b(5, f.b.a.a.a_4, "Flurry is already initialized");
        }
        // Failures while starting the SDK are logged and swallowed, so the steps after this block
        // still run.
        try {
          k4.a();
          u1.b(app, apiKey);
        } catch (Throwable throwable) {
          j2.a(f.b.a.a.a_4, "", throwable);
        }
      }
    }
    w3.e().c("VersionName", "1216-60513");
    new SplashScreen();
    { EventBus bus = app.eventBus;
      // onCreate queues this task before member injection sets eventBus, so the field may still be
      // null here.
      if (bus != null) {
        bus.submit(null, new TokenRefreshEvent());
      }
    }
    { MetricsRecorder metrics = app.metrics;
      // metrics is assigned in onCreate before this task is queued, so no null check is needed.
      long elapsed = System.nanoTime() - start;
      metrics.recordRange(MetricEvent.INITIALIZE, 1L, elapsed);
      DateUtils.nanosToMillis(elapsed);
    }
  }
}
