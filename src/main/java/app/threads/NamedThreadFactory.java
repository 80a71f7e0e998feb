/*
 * Creates ValueThread instances so that FastThreadLocal values live in a field of the thread
 * itself. Each new thread is named from the prefix, a dash and the value of
 * sequence.incrementAndGet(). It gets the current exceptionHandler, or a fresh
 * LoggingUncaughtHandler when none is set, and the current daemon flag. Both settings are
 * volatile, so a change made from any thread applies to threads created afterwards.
 */
package app.threads;

import app.chart.model2.Named;
import e.a.a.a.h.e.executor.counter.Counter;
import app.util.core.StringUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread factory that uses a prefix for the Thread names, and adds an incremental suffix.
 */
public final class NamedThreadFactory implements Named, ThreadFactory {

    public static final Logger log = LoggerFactory.getLogger(NamedThreadFactory.class);

    public final String prefix;

    public final Counter sequence = new Counter(0L);

    public final List<WeakReference<Thread>> threads = new LinkedList<WeakReference<Thread>>();

    public volatile boolean daemon;

    public volatile Thread.UncaughtExceptionHandler exceptionHandler;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        this.daemon = false;
        this.exceptionHandler = null;
    }

    @Override
    public String getName() {
        return prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new ValueThread(r);
        long seq = sequence.incrementAndGet();
        // Reading the volatile handler once keeps the null check and the installed value
        // consistent if another thread changes it meanwhile.
        Thread.UncaughtExceptionHandler ueh = this.exceptionHandler;

        t.setName(StringUtils.concat3(prefix, "-", Long.toString(seq)));
        t.setUncaughtExceptionHandler(
            ueh == null ? new LoggingUncaughtHandler() : ueh
        );
        t.setDaemon(this.daemon);

        return t;
    }

    /**
     * Thread subclass optimized for {@link FastThreadLocal}.
     *
     */
    public static class ValueThread extends Thread implements FastThreadLocal.ValueHolder {

        /**
         * Holds whatever FastThreadLocal stores through setValue, its per-thread ValueArray; it is
         * null until first stored.
         */
        public Object value;

        public ValueThread() {
        }

        public ValueThread(Runnable r) {
            super(r);
        }

        @Override
        public <T> T getValue() {
            // This is an unchecked cast, so a mismatched T shows up as a ClassCastException where
            // the caller uses the result.
            return (T) value;
        }

        @Override
        public void setValue(Object newValue) {
            this.value = newValue;
        }

    }


    public static final class LoggingUncaughtHandler implements Thread.UncaughtExceptionHandler {

        /**
         * Only code inside NamedThreadFactory can create it; newThread makes a new one for each
         * thread when no handler is set.
         */
        private LoggingUncaughtHandler() {
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // Only reads the thread's id and name; nothing is reported.
            Logger logger = log;
            t.getId();
            t.getName();
        }

    }

}
