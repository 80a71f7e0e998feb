package task.scheduled;

import app.threads.NamedThreadFactory;
import app.util.core.ThreadUtils;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import task.core.SchedulingException;
import task.core.TaskListener;
import task.core.Trackable;
import task.scheduled.delay.Delay;
import app.chart.model2.AbstractTask;
import app.chart.model2.TimedWaitable;
import app.util.text.Strings;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A task scheduler that keeps tasks by key and arms each on its executor in
 * {@link #doSchedule(Execution)} by the {@link Delay} the task carries as its value.
 *
 * A task is added via {@link #schedule(Trackable)} and can be {@link #pause(String) paused},
 * {@link #resume(String) resumed} or {@link #cancel(String) cancelled}. A run of a task whose key
 * is no longer registered cancels it (see {@link Execution#run()}).
 */
public class TaskScheduler extends AbstractTask implements TimedWaitable {

    public static final Logger log  = LoggerFactory.getLogger(TaskScheduler.class);

    public final String                                          name;

    /**
     * A run proceeds only while its key is present here. Removing the key makes the next run
     * cancel itself.
     */
    public final ConcurrentHashMap<String, Execution>            executions = new ConcurrentHashMap();

    /**
     * Copy-on-write, so listeners can be added or removed while notifications iterate.
     */
    public final CopyOnWriteArrayList<TaskListener>              listeners  = new CopyOnWriteArrayList();

    public final MetricsRecorder                                 registry;

    public final ScheduledThreadPoolExecutor                     executor;

    /** Accumulated information of the task registration (plus identity and live state) */
    public class Execution implements Runnable {
        public final AtomicLong                  runCount      = new AtomicLong(0L);

        public final AtomicLong                  lastRunMillis = new AtomicLong(0L);

        public          volatile Object          lastResult;

        public final AtomicBoolean               paused        = new AtomicBoolean(false);

        public final Trackable<?>                task;

        /** Set by doSchedule; cancelling it disarms the execution. */
        public volatile ScheduledFuture<?>       future;

          public Execution(Trackable<?> task) {
            super();
            this.task = task;
        }
        /**
         * Every run ends with exactly one onError call. It carries the throwable if anything
         * failed, and null otherwise, including skipped and self-cancelled runs.
         */
        @Override public void                    run() {
            long start = System.nanoTime();
            try {
                // The key is no longer registered, so the run counts a CLEAR and asks the subclass
                // to disarm it instead of executing.
                if (!executions.containsKey(((BasicTask<?>) task).key)) {
                    registry.record(MetricEvent.CLEAR, ((BasicTask<?>) task).key, 1);
                    doCancel(this);
                } else
                if (paused.get()){
                    // A paused task stays armed. Each due run is counted as a MISS and reported as
                    // skipped, and runCount is left unchanged.
                    registry.record(MetricEvent.MISS, ((BasicTask<?>) task).key, 1);
                    for (TaskListener listener : listeners){
                        try {
                            listener.onSkipped(task);
                        } catch (Exception e) {
                            // user failure should not affect anything
                        }
                    }
                } else {
                    for (TaskListener listener : listeners){
                        try {
                            listener.onStart(task);
                        } catch (Exception e) {
                            // user failure should not affect anything
                        }
                    }
                    ((BasicTask<?>) task).runnable.run();
                    // Reached only when the body returns normally, so a throwing body leaves
                    // runCount and lastRunMillis unchanged.
                    runCount     .incrementAndGet();
                    lastRunMillis.set(System.currentTimeMillis());
                    if (tracing) {
                        // The measured duration includes the onStart listener calls, because start
                        // is taken before them.
                        registry.recordWithDuration(MetricEvent.SCHEDULE, ((BasicTask<?>) task).key, 1, System.nanoTime() - start);
                    }
                }
            } catch (Throwable e) {
                // Throwable, including Errors, is reported to listeners and not rethrown, so the
                // caller of run() never sees it.
                notifyError  (task, e);
                // Returning here prevents the second, null-error notification.
                return;
            }
            notifyError  (task, null);
        }
    }

    /** Registers the task under its key; throws {@link DuplicateTaskException} if the key is already in use */
    public Execution                     register(Trackable<?> task) {
        Execution execution = new Execution(task);
        // putIfAbsent makes registration atomic: of two concurrent registrations with the same
        // key, exactly one wins.
        Execution existing = executions.putIfAbsent(((BasicTask<?>) task).key, execution);
        if (existing != null){
            throw new DuplicateTaskException(((BasicTask<?>) task).key);
        }
        return execution;
    }

    /**
     * Pauses the task with the given key.
     * @return whether the task was found and was not paused yet
     */
    public boolean                       pause     (String key) {
        Execution execution = executions.get(key);
        // compareAndSet makes a repeated pause return false instead of succeeding twice.
        boolean success = execution != null && execution.paused.compareAndSet(false, true);
        return success;
    }
    /**
     * Resumes the paused task with the given key.
     * @return whether the task was found and was paused
     */
    public boolean                       resume    (String key) {
        Execution execution = executions.get(key);
        boolean success = execution != null && execution.paused.compareAndSet(true, false);
        return success;
    }
    /**
     * Registers the task and hands it to {@link #doSchedule(Execution)}; a failure undoes the registration made here.
     * Notifies listeners thereafter with {@link TaskListener#onFinished(Trackable)} in any case.
     */
    public final void                    schedule(Trackable<?> task) {
        // Stays null when register throws. ConcurrentHashMap.remove with a null value removes
        // nothing, so an existing task under a duplicate key is kept.
        Execution execution = null;
        try {
            execution = register(task);
            doSchedule(execution);
        } catch (SchedulingException e) {
            // Removes the entry only while it still maps to this execution. A task registered
            // later under the same key is left alone.
            executions.remove(((BasicTask<?>) task).key, execution);
            throw e;
        } catch (Exception e) {
            executions.remove(((BasicTask<?>) task).key, execution);
            throw new SchedulingException(e);
        } finally {
            // onFinished is called after failures too, including a duplicate key.
            notifyFinished(task);
        }
    }

    /**
     * Removes the task with the given key and hands it to {@link #doCancel(Execution)}.
     * @return whether a task with that key was registered
     */
    public boolean                       cancel    (String key) {
        // The key is removed before doCancel. Even if doCancel throws, the key is gone, and any
        // further run of this execution cancels itself.
        Execution execution = executions.remove(key);
        if (execution == null) {
            return false;
        }
        try {
            doCancel(execution);
        } catch (SchedulingException e) {
            throw e;
        } catch (Exception e) {
            throw new SchedulingException(e);
        } finally {
            // onRemoved is called even when doCancel throws.
            notifyRemoved(execution.task);
        }
        return true;
    }

    @Override public void                doStart      () {
    }
    /** Shuts the executor down, so armed tasks no longer run, and waits for a running one to end. */
    @Override public long                awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return ThreadUtils.shutdownAndAwait(executor, timeout, unit);
    }

    @Override public String              toString  () {
        return Strings.join(getClass().getSimpleName(), "[", "]");
    }

    public TaskScheduler(String name, int threads) {
        this(name, threads, new NamedThreadFactory(name));
    }

    public TaskScheduler(String name, int threads, ThreadFactory factory) {
        super();
        this.name     = name;
        this.registry = MetricsRegistry.getOrCreate(name);
        this.executor = new ScheduledThreadPoolExecutor(threads, factory);
        // Cancelled runs leave the queue at once instead of waiting for their due time.
        this.executor.setRemoveOnCancelPolicy(true);
    }

    /**
     * Arms the execution so its run() is invoked. Any exception thrown here undoes the
     * registration in schedule. A task that runs once is unregistered after its run, so its key
     * can be scheduled again.
     */
    public void                          doSchedule(final Execution task) {
        final Delay delay = (Delay) ((BasicTask<?>) task.task).value;
        if (delay.period <= 0L) {
            task.future = executor.schedule(new Runnable() {
                @Override public void run() {
                    task.run();
                    executions.remove(((BasicTask<?>) task.task).key, task);
                }
            }, delay.initialDelay, delay.unit);
        } else if (delay.fixedRate) {
            task.future = executor.scheduleAtFixedRate(task, delay.initialDelay, delay.period, delay.unit);
        } else {
            task.future = executor.scheduleWithFixedDelay(task, delay.initialDelay, delay.period, delay.unit);
        }
    }
    /**
     * Called from cancel and also from a run whose key was removed, so it may be reached more than
     * once for one execution.
     */
    public void                          doCancel  (Execution       task) {
        final ScheduledFuture<?> future = task.future;
        if (future != null) future.cancel(false);
    }

    public void notifyFinished(Trackable<?> task) {
        for (TaskListener listener : listeners){
            try {
                listener.onFinished(task);
            } catch (Exception e) {
                // internal data has already been altered and won't be rolled back
                // user failure should not affect anything
            }
        }
    }
    public void notifyRemoved (Trackable<?> task) {
        for (TaskListener listener : listeners){
            try {
                listener.onRemoved(task);
            } catch (Exception e) {
                // user failure should not affect anything
            }
        }
    }
    public void notifyError   (Trackable<?> task, Throwable e) {
        for (TaskListener listener : listeners){
            try {
                listener.onError(task, e);
            } catch (Exception o_Ó) {
                // user failure should not affect anything
            }
        }
    }
}
