/*
 * Fixed set of metric event kinds, used as keys for MetricsRecorder calls; each one reports the
 * LogLevel it was given through Leveled.getLevel. Of the 36 constants, INTERNAL_ERROR alone is
 * ERROR. SLOW, ABORT, STALE, REJECT, FAILURE, INVALID, TIMEOUT and NOT_FOUND are WARN, and the
 * rest are INFO.
 */
package app.metrics.event;

import app.metrics.level.Leveled;
import app.metrics.level.LogLevel;

public enum MetricEvent implements Leveled {
    ADD(LogLevel.INFO, ""),
    GET(LogLevel.INFO, ""),
    PUT(LogLevel.INFO, ""),
    EXIT(LogLevel.INFO, ""),
    FIRE(LogLevel.INFO, ""),
    LOAD(LogLevel.INFO, ""),
    PING(LogLevel.INFO, ""),
    SIZE(LogLevel.INFO, ""),
    SLOW(LogLevel.WARN, ""),
    MISS(LogLevel.INFO, ""),
    ABORT(LogLevel.WARN, ""),
    CLEAR(LogLevel.INFO, ""),
    DELAY(LogLevel.INFO, ""),
    LOGIN(LogLevel.INFO, ""),
    SETUP(LogLevel.INFO, ""),
    STALE(LogLevel.WARN, ""),
    INSERT(LogLevel.INFO, ""),
    INVOKE(LogLevel.INFO, ""),
    LOGOUT(LogLevel.INFO, ""),
    REJECT(LogLevel.WARN, ""),
    RESUME(LogLevel.INFO, ""),
    VERIFY(LogLevel.INFO, ""),
    SWITCH(LogLevel.INFO, ""),
    EXECUTE(LogLevel.INFO, ""),
    FAILURE(LogLevel.WARN, ""),
    INVALID(LogLevel.WARN, ""),
    PROCESS(LogLevel.INFO,""),
    RECOVER(LogLevel.INFO, ""),
    REFRESH(LogLevel.INFO, ""),
    TIMEOUT(LogLevel.WARN, ""),
    SCHEDULE(LogLevel.INFO, ""),
    TAKEOVER(LogLevel.INFO, ""),
    NOT_FOUND(LogLevel.WARN, ""),
    DISCONNECT(LogLevel.INFO, ""),
    INITIALIZE(LogLevel.INFO, ""),
    /**
     * NamedLoopThread records this constant when its task throws.
     */
    INTERNAL_ERROR(LogLevel.ERROR, "");

    private final LogLevel level;
    private final String description;

    /**
     * Enum constructors are implicitly private, so each constant's level is fixed once, at class
     * initialization.
     */
    private MetricEvent(final LogLevel level, final String description) {
        this.level = level;
        this.description = description;
    }

    @Override
    public LogLevel getLevel() {
        return this.level;
    }
}
