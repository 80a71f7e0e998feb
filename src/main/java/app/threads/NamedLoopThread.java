/*
 * Runs one task repeatedly until stopped becomes true. Each Throwable from the task is recorded as
 * an INTERNAL_ERROR event with message LOOP on the recorder registered under the thread's name.
 */
package app.threads;

import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;

import java.util.concurrent.atomic.AtomicBoolean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread running in a loop executing a task; by default the loop stops after the first error.
 */
public class NamedLoopThread extends NamedThreadFactory.ValueThread {

    public static Logger log = LoggerFactory.getLogger(NamedLoopThread.class);

    public final String name;

    public final MetricsRecorder stats;

    public final Runnable task;

    public final AtomicBoolean stopped = new AtomicBoolean(false);

    public final AtomicBoolean stopOnError = new AtomicBoolean(true);

    public NamedLoopThread(String name, Runnable task) {
        this.name = name;
        this.stats = MetricsRegistry.getOrCreate(name);
        this.task = task;

        setName(name);
        stopOnError.set(true);
    }

    @Override
    public void run() {
        // stopped is checked only between runs, so a stop request takes effect only after the
        // current task.run returns.
        while (!stopped.get()) {
            try {
                task.run();
            } catch (Throwable t) {
                stats.record(MetricEvent.INTERNAL_ERROR, "LOOP", 1);
                // With stopOnError true, the default, the first throwable ends the loop; if it is
                // cleared, the loop goes straight on to the next run.
                if (stopOnError.get()) {
                    stopped.set(true);
                }
            }
        }
    }

}
