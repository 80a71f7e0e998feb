/*
 * Builds error reports, events, traces and periodic metric summaries and sends them to Flurry
 * Analytics. The static userId and appVersion go into every payload. The static enabled flag gates
 * sending: logEvent, logTrace and reportMonitor do nothing while it is false, and logError still
 * builds its report but does not send it. Creating an instance schedules a MonitorReportTask,
 * which calls back into reportMonitor for counters that are not at INFO level. Throwables from the
 * Flurry calls in logError, logRaw and reportMonitor are caught and dropped.
 */
package app.analytics;

import app.core.MainApplication;
import app.session.model.Record;
import app.activity.BaseActivity;
import app.state.NavigationTarget;
import cn.zaldetec.erebor.mid.app.domain.glossary.AuditType;
import app.chart.model2.Named;
import app.chart.model2.Pair;
import app.util.core.DateUtils;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import app.util.core.ThrowableUtils;
import app.metrics.MetricsRecorder;
import app.metrics.event.MetricsView;
import app.metrics.level.Leveled;
import task.scheduled.delay.ScheduledTask;
import task.scheduled.delay.Delay;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AnalyticsReporter implements FlurryAgentListener {

    /**
     * Version text written as the fourth field of error lines and under key D in events and metric
     * reports; it starts empty.
     */
    public static String appVersion;
    public static final Logger LOG;
    /**
     * Id text sent with every report; setUserId keeps it in step with Flurry's own user id, and it
     * starts empty.
     */
    public static String userId;
    /**
     * Master switch for sending, read on each call, so a change applies to every later call.
     */
    public static boolean enabled;
    public final AtomicInteger counter;

    static {
        LOG = LoggerFactory.getLogger(AnalyticsReporter.class);
        appVersion = "";
        userId = "";
        AnalyticsReporter.enabled = true;
    }

    /**
     * Each instance adds another schedule, named flurry.pulse, at a fixed rate of 60000 ms;
     * MainApplication.instance must already exist.
     */
    public AnalyticsReporter() {
        counter = new AtomicInteger();
        MainApplication.instance.scheduler.schedule(new ScheduledTask("flurry.pulse", new MonitorReportTask(this), Delay.fixedRate(60000L, 60000L, TimeUnit.MILLISECONDS)));
    }

    /** Nothing to do when the analytics session starts. */
    @Override
    public void onSessionStarted() {
    }

    /**
     * Builds one comma-separated line and sends it with FlurryAgent.onError under ERROR:procName.
     * The fields, in order, are: time as yyMMdd.HHmmss, a fixed client tag, userId, appVersion,
     * idle flag, thread name, screen name, procName, the message and the error code.
     */
    public static void logError(String procName, String msg, Thread thread, Throwable throwable) {
        long time = System.currentTimeMillis();
        // The error code is taken from the innermost cause, while Flurry still receives the
        // original throwable.
        Throwable cause = ThrowableUtils.rootCause(throwable);
        MainApplication application = MainApplication.instance;
        // 'Y' when idle, 'N' otherwise
        int idleFlag = application.isIdle() ? 89 : 78;
        // The cast assumes the current activity is a BaseActivity or null; any other type throws
        // ClassCastException before a report is built.
        BaseActivity activity = (BaseActivity) application.getCurrentActivity();
        Named screen;
        if (activity == null) {
            screen = null;
        } else {
            screen = activity.findTabScreen(NavigationTarget.Section.TAB);
        }
        // An empty procName falls back to the current tab screen's name, or to an empty string
        // when there is no screen.
        if (StringUtils.isEmpty(procName)) {
            if (screen == null) {
                procName = "";
            } else {
                procName = screen.getName();
            }
        }
        String empty = "";
        String screenName = screen == null ? empty : screen.getName();
        // When procName matches the screen name, the screen field is blanked so the name is
        // written once. For example, tab Orders with an empty procName gives ",Orders" for these
        // two fields instead of "Orders,Orders".
        if (procName.equals(screenName)) {
            screenName = empty;
        }
        StringBuilder builder = new StringBuilder(256);
        builder.append(DateUtils.format("yyMMdd.HHmmss", time));
        builder.append(',');
        builder.append("1.2.16");
        builder.append(',');
        builder.append(userId);
        builder.append(',');
        builder.append(appVersion);
        builder.append(',');
        builder.append((char) idleFlag);
        builder.append(',');
        builder.append(thread == null ? "" : thread.getName());
        builder.append(',');
        builder.append(screenName);
        builder.append(',');
        builder.append(StringUtils.isEmpty(procName) ? empty : procName);
        builder.append(',');
        String detail = empty;
        // A null message becomes empty, and longer text is cut: a 300-char message keeps its first
        // 256 chars.
        if (msg != null) {
            detail = msg.length() > 256 ? msg.substring(0, 256) : msg;
        }
        builder.append(detail);
        builder.append(',');
        String error;
        // The code is NA when there is no cause. Otherwise it is a short code or the simple class
        // name, followed by the cause message in brackets. For example,
        // NumberFormatException("bad") gives NFE[bad], and a NullPointerException with no message
        // gives NPE[null].
        if (cause == null) {
            error = "NA";
        } else {
            if (cause instanceof TimeoutException) {
                error = "TE";
            } else {
                if (cause instanceof NullPointerException) {
                    error = "NPE";
                } else {
                    // This test must stay ahead of the IllegalArgumentException test:
                    // NumberFormatException extends it and would otherwise be reported as IAE.
                    if (cause instanceof NumberFormatException) {
                        error = "NFE";
                    } else {
                        if (cause instanceof IllegalArgumentException) {
                            error = "IAE";
                        } else {
                            error = cause.getClass().getSimpleName();
                        }
                    }
                }
            }
            error = error + "[" + cause.getMessage() + "]";
        }
        builder.append(error);
        // Only the Flurry send is skipped while disabled; the line above has already been built.
        if (AnalyticsReporter.enabled) {
            String event = AuditType.ERROR.name() + ":" + procName;
            String extras = builder.toString();
            try {
                FlurryAgent.onError(event, extras, throwable);
            } catch (Throwable ignore) {
            }
        }
        String message = "[flurry]source: " + procName + ", extras:" + builder + ", verbose:" + AnalyticsReporter.enabled;
    }

    /**
     * A null id clears the user to an empty string both here and in Flurry; 42L becomes "42".
     */
    public static void setUserId(Long id) {
        String value;
        if (id == null) {
            value = "";
        } else {
            value = id.toString();
        }
        AnalyticsReporter.userId = value;
        FlurryAgent.setUserId(value);
    }

    /**
     * Reports against the calling thread.
     */
    public static void logException(String procName, String msg, Throwable throwable) {
        logError(procName, msg, Thread.currentThread(), throwable);
    }

    /**
     * Starts a timed Flurry event named AuditType.EVENT, a colon and name. The value goes under an
     * empty-string key, with userId under A and appVersion under D.
     */
    public static final void logEvent(String name, String value) {
        if (!AnalyticsReporter.enabled) {
            return;
        }
        StringBuilder builder = new StringBuilder(32);
        builder.append(AuditType.EVENT);
        builder.append(":");
        builder.append(name);
        AnalyticsReporter.logRaw(builder.toString(), MapUtils.mapOf("", value, "A", AnalyticsReporter.userId, "D", AnalyticsReporter.appVersion), false);
    }

    /**
     * With end true, only the event name is used and the matching timed event is closed; params
     * are ignored. Otherwise the event is logged as a timed event. This method does not check
     * enabled itself, and any throwable from Flurry is swallowed.
     */
    public static void logRaw(String event, Map<String, String> params, boolean end) {
        try {
            if (end) {
                FlurryAgent.endTimedEvent(event);
            } else {
                FlurryAgent.logEvent(event, params, true);
            }
        } catch (Throwable e) {
            String str = "failed to log, event: " + event + ", args: " + params + ", end: " + end;
        }
    }

    /**
     * Checking enabled first means the record is not touched while disabled. A null record is
     * traced under category NA; otherwise under the name of the record's id.
     */
    public static void logTrace(Record param, String name, boolean end) {
        if (!AnalyticsReporter.enabled) {
            return;
        }
        String record = param == null ? "NA" : param.getId().getName();
        logTrace(record, name, end);
    }

    /**
     * With end false this starts a timed event named TRACE:cat; with end true it closes it. A
     * start and its end must therefore pass the same cat. The name goes under key R.
     */
    public static void logTrace(String cat, String name, boolean end) {
        if (!AnalyticsReporter.enabled) {
            return;
        }
        StringBuilder builder = new StringBuilder(32);
        builder.append(AuditType.TRACE);
        builder.append(":");
        builder.append(cat);
        AnalyticsReporter.logRaw(builder.toString(), MapUtils.mapOf("R", name, "A", AnalyticsReporter.userId, "D", AnalyticsReporter.appVersion), end);
    }

    /**
     * Sends one counter view as an ERROR:recorderName:key event, with each value pair stringified
     * under its own key. A and D are put after the metric values, so they replace a metric with
     * the same key. Any failure, such as a null view, is swallowed.
     */
    public void reportMonitor(MetricsRecorder recorder, Leveled key, MetricsView value) {
        try {
            HashMap extras = new HashMap<>(4);
            Map<String, Pair<Long>> values = value.getValues();
            if (!MapUtils.isEmptyMap(values)) {
                for (Map.Entry entry : values.entrySet()) {
                    Pair pair = (Pair) entry.getValue();
                    extras.put(entry.getKey(), pair.toString());
                }
            }
            StringBuilder builder = new StringBuilder(32);
            builder.append(AuditType.ERROR.name());
            builder.append(":");
            builder.append(recorder.getName());
            builder.append(":");
            builder.append(key);
            extras.put("A", userId);
            extras.put("D", appVersion);
            if (AnalyticsReporter.enabled) {
                logRaw(builder.toString(), extras, false);
            }
            String message = "[flurry]monitor: " + builder.toString() + ", extras:" + extras + ", verbose:" + AnalyticsReporter.enabled;
        } catch (Throwable e) {
            String str = "failed to monitor: " + recorder + ", key: " + key + ", value: " + value;
        }
    }

}
