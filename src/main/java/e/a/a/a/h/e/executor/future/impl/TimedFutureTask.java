/*
 * RunnableFuture that forwards running, waiting, cancelling and state queries to an inner
 * FutureTask, while carrying a mutable timestamp the executor uses for metrics. The FutureTask
 * captures the task's result or exception, so a failing task surfaces as ExecutionException from
 * get rather than from run. DefaultFutureFactory produces these and is what InstrumentedExecutor
 * uses unless its factory is replaced.
 */
package e.a.a.a.h.e.executor.future.impl;

import e.a.a.a.h.e.executor.future.FutureFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimedFutureTask<V> implements RunnableFuture<V> {

	public final FutureTask<V> delegate;
	/**
	 * Keeps the original Runnable or Callable; FutureTask rejects a null one with
	 * NullPointerException.
	 */
	public final Object task;
	// creation time; the executor resets it to the start time when execution begins
	public volatile long createdNanos = System.nanoTime();

	public TimedFutureTask(Runnable task, V result) {
		this.task = task;
		this.delegate = new FutureTask<>(task, result);
	}

	public TimedFutureTask(Callable<V> callable) {
		this.task = callable;
		this.delegate = new FutureTask<>(callable);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + "]";
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return delegate.cancel(mayInterruptIfRunning);
	}

	@Override
	public V get() throws InterruptedException, ExecutionException {
		return delegate.get();
	}

	@Override
	public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
			TimeoutException {
		return delegate.get(timeout, unit);
	}

	@Override
	public boolean isCancelled() {
		return delegate.isCancelled();
	}

	@Override
	public boolean isDone() {
		return delegate.isDone();
	}

	@Override
	public void run() {
		// FutureTask runs the body at most once; a run after it is done or cancelled returns
		// without effect.
		delegate.run();
	}

	public static final class DefaultFutureFactory implements FutureFactory {

		@Override
		public <T> RunnableFuture<T> newRunnableTask(Runnable runnable, T result) {
			return new TimedFutureTask<>(runnable, result);
		}

		@Override
		public <T> RunnableFuture<T> newCallableTask(Callable<T> callable) {
			return new TimedFutureTask<>(callable);
		}

	}

}
