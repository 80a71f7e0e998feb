/*
 * Installs itself as the default uncaught-exception handler and keeps the previous one.
 * TimeoutExceptions on the FinalizerWatchdogDaemon thread are ignored, and so is every crash in a
 * debug build. Other crashes open a Flurry session, log the error, sleep two seconds, end the
 * session and pass the crash to the previous handler. The finally block asks the application to
 * finish when a listener is set.
 */
package app.ui.main.crash;

import android.content.Context;

import app.core.MainApplication;
import app.analytics.AnalyticsReporter;
import app.analytics.BuildUtils;
import app.util.core.StringUtils;
import app.util.core.ThreadUtils;
import app.util.core.ThrowableUtils;

import com.flurry.android.FlurryAgent;

import java.util.Objects;
import java.util.concurrent.TimeoutException;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public interface CrashListener {

    }


    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final Context appContext;
    /**
     * Volatile, so a listener set from another thread is seen by the crashing thread; a non-null
     * listener must be a MainApplication because of the cast in the finally block.
     */
    public volatile CrashListener sessionListener;

    public CrashReporter(Context appContext, CrashListener sessionListener) {
        this.appContext = appContext;
        this.sessionListener = sessionListener;

        // The previous handler is read before this one is installed; otherwise defaultHandler
        // would refer to this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        final String threadName = null == thread ? "" : thread.getName();
        // This case returns before reaching the try block, so it neither reports the crash nor
        // calls the previous handler or finishApp.
        if (ThrowableUtils.isCausedBy(ex, TimeoutException.class)) {
            if (StringUtils.equalsNullSafe("FinalizerWatchdogDaemon", threadName)) {
                return;
            }
        }
        if (BuildUtils.isDebugBuild()) {
            return;
        }

        try {
            final Context context = appContext;
            // A null context throws here, but the finally block still runs.
            Objects.requireNonNull(context, "Null context");
            FlurryAgent.onStartSession(context);
            AnalyticsReporter.logError("#C", "", thread, ex);
            ThreadUtils.sleep(2000L);
            FlurryAgent.onEndSession(appContext);
            if (null != defaultHandler) {
                defaultHandler.uncaughtException(thread, ex);
            }
        } finally {
            final CrashListener sessionListener = this.sessionListener;
            if (null != sessionListener) {
                final MainApplication application = (MainApplication) sessionListener;
                thread.getName();
                application.finishApp(null);
            }
        }
    }
}
