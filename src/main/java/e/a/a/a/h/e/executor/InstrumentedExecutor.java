/*
 * Thread pool that runs every task through registered listeners and metrics hooks. execute turns
 * plain commands into futures from futureFactory, notifies listeners before enqueue and then
 * queues the task; worker threads call beforeExecute and afterExecute around it, and terminated
 * fires after shutdown completes. With TimedFutureTask tasks, beforeExecute records queue delay
 * and resets the timestamp so afterExecute records run time alone. Each callback reads the
 * listener list once, and a listener that throws is logged while the rest are still notified.
 */
package e.a.a.a.h.e.executor;

import e.a.a.a.h.e.executor.future.FutureFactory;
import e.a.a.a.h.e.executor.future.impl.TimedFutureTask;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstrumentedExecutor extends ThreadPoolExecutor
        implements ListenableExecutorService {

	public static final Logger LOG = LoggerFactory.getLogger(InstrumentedExecutor.class);
	public final MetricsRecorder metrics;
	public final String name;
	public boolean metricsEnabled = true;
	/**
	 * Tasks made by this factory that are not TimedFutureTask skip the queue-size, delay and
	 * run-time metrics.
	 */
	public FutureFactory futureFactory = new TimedFutureTask.DefaultFutureFactory();
	public volatile List<ListenableExecutorService.Listener> listeners = new ArrayList<>();

	public InstrumentedExecutor(
	        String name,
	        int corePoolSize,
	        int maximumPoolSize,
	        long keepAliveTime,
	        TimeUnit unit,
	        BlockingQueue<Runnable> queue,
	        ThreadFactory threadFactory
	) {
		super(
		        corePoolSize,
		        maximumPoolSize,
		        keepAliveTime,
		        unit,
		        queue,
		        threadFactory,
		        new AbortPolicy()
		);
		this.name = name;
		metrics = MetricsRegistry.getOrCreate(name);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + "]";
	}

	@Override
	public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
		return futureFactory.newRunnableTask(runnable, value);
	}

	@Override
	public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
		return futureFactory.newCallableTask(callable);
	}

	public final void notifyBeforeEnqueue(RunnableFuture<?> future) {
		List<ListenableExecutorService.Listener> listeners = this.listeners;
		if (future == null) {
			return;
		}
		for (int i = 0, size = listeners.size(); i < size; i++) {
			try {
				listeners.get(i).beforeEnqueue(this, future);
			} catch (Throwable e) {
				// the failure message is built and reported
				LOG.warn(new StringBuilder("[").append(name).append("]failed to notify prevEnqueue: ").append(listeners.get(i)).toString(), e);
			}
		}
	}

	@Override
	public void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		RunnableFuture<?> future = (RunnableFuture<?>) r;
		List<ListenableExecutorService.Listener> listeners = this.listeners;
		if (future != null) {
			for (int i = 0, size = listeners.size(); i < size; i++) {
				try {
					listeners.get(i).afterExecute(this, future, t);
				} catch (Throwable e) {
					LOG.warn(new StringBuilder("[").append(name).append("]failed to notify postExecute: ").append(listeners.get(i)).toString(), e);
				}
			}
		}
		// A task's own exception is caught by its FutureTask, so t here is an exception escaping
		// run, such as one thrown by a completion listener.
		if (t != null) {
			metrics.gauge(MetricEvent.FAILURE, 1L);
		}
		if (!metricsEnabled || !(r instanceof TimedFutureTask)) {
			return;
		}
		// 指标
		metrics.count(MetricEvent.SIZE, getQueue().size());
		// 执行时长
		TimedFutureTask<?> cast = (TimedFutureTask<?>) r;
		// beforeExecute moved createdNanos to the start time, so this is run time alone: start at
		// 5,000,000 and finish at 7,000,000 ns records 2,000,000.
		metrics.recordRange(MetricEvent.EXECUTE, 1L, System.nanoTime() - cast.createdNanos);
	}

	@Override
	public void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		RunnableFuture<?> future = (RunnableFuture<?>) r;
		List<ListenableExecutorService.Listener> listeners = this.listeners;
		if (future != null) {
			for (int i = 0, size = listeners.size(); i < size; i++) {
				try {
					listeners.get(i).beforeExecute(this, future);
				} catch (Throwable e) {
					LOG.warn(new StringBuilder("[").append(name).append("]failed to notify prevExecute: ").append(listeners.get(i)).toString(), e);
				}
			}
		}
		if (!metricsEnabled || !(r instanceof TimedFutureTask)) {
			return;
		}
		// 延迟、等待时长
		long now = System.nanoTime();
		TimedFutureTask<?> cast = (TimedFutureTask<?>) r;
		// Queue wait: created at 1,000,000 and started at 4,000,000 ns records 3,000,000.
		metrics.recordRange(MetricEvent.DELAY, 1L, now - cast.createdNanos);
		cast.createdNanos = now;
	}

	@Override
	public void execute(Runnable command) {
		// Futures from submit already come from newTaskFor and are not wrapped again; a bare
		// Runnable gets a null result, so each item queued through here is a RunnableFuture, as
		// the casts in beforeExecute and afterExecute require.
		RunnableFuture<?> runnableFuture = command instanceof RunnableFuture ?
		    (RunnableFuture<?>) command : futureFactory.newRunnableTask(command, null);
		try {
			notifyBeforeEnqueue(runnableFuture);
		} finally {
			// finally still hands the task to the pool if notification throws; since AbortPolicy
			// rejects only at this point, beforeEnqueue may already have fired for a task that is
			// refused.
			super.execute(runnableFuture);
		}
	}

	@Override
	public void terminated() {
		super.terminated();
		List<ListenableExecutorService.Listener> listeners = this.listeners;
		for (int i = 0, size = listeners.size(); i < size; i++) {
			try {
				listeners.get(i).onTerminated(this);
			} catch (Throwable e) {
				LOG.warn(new StringBuilder("[").append(name).append("]failed to notify onTerminated: ").append(listeners.get(i)).toString(), e);
			}
		}
	}

}
