/*
 * Future completed by hand: set or setException stores the outcome, releases the latch and calls
 * the current listener under the object lock. get waits on the latch, then throws
 * ExecutionException if an exception was stored, otherwise returns the value.
 */
package e.a.a.a.h.e.executor.future.impl;

import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableFuture<T> extends AbstractSyncFuture<T> implements ListenableFuture<T> {

	public volatile Listener<T> listener;
	public volatile Object rawValue;
	public volatile Throwable exception;
	public volatile T value;

	public static final <T> SettableFuture<T> immediateFuture(T value) {
		// Already complete when returned, so get does not block and a listener added later is
		// called at once.
		SettableFuture<T> future = new SettableFuture<>();
		future.set(value);
		return future;
	}

	@Override
	public synchronized Listener<T> addListener(Listener<T> listener) {
		Listener<T> pre = this.listener;
		this.listener = listener;
		if (isDone() && listener != null) {
			listener.onComplete(this);
		}
		return pre;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <V> V getRawValue() {
		return (V) rawValue;
	}

	public synchronized void set(T value) {
		// Stored before the release so a getter woken by it reads the new value.
		this.value = value;
		sync.releaseShared(1);
		if (listener != null) {
			listener.onComplete(this);
		}
	}

	public synchronized void setException(Throwable throwable) {
		exception = throwable;
		sync.releaseShared(1);
		if (listener != null) {
			listener.onComplete(this);
		}
	}

	@Override
	public T get() throws InterruptedException, ExecutionException {
		sync.acquireSharedInterruptibly(1);
		if (exception != null) {
			throw new ExecutionException(exception);
		}
		return value;
	}

	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
			TimeoutException {
		// The timeout is converted to nanoseconds, so 2 SECONDS waits up to 2,000,000,000 ns
		// before TimeoutException.
		if (!sync.tryAcquireSharedNanos(1, unit.toNanos(timeout)))
			throw new TimeoutException();
		if (exception != null) {
			throw new ExecutionException(exception);
		}
		return value;
	}

}
