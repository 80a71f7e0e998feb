/*
 * Void future completed by hand: setResult or setException releases the latch and calls the
 * current listener while holding the object lock. The untimed get waits without declaring checked
 * exceptions, while the timed get declares them and puts the timeout and elapsed time in its
 * TimeoutException message.
 */
package e.a.a.a.h.e.executor.future.impl;

import e.a.a.a.h.e.executor.future.VoidListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableVoidFuture extends AbstractSyncFuture<Void> implements VoidListenableFuture {

	public volatile Listener<Void> listener;
	public volatile Throwable exception;
	public volatile Object value;

	public SettableVoidFuture() {

	}

	public SettableVoidFuture(boolean done) {
		// Passing true builds an already finished future, so get returns at once.
		if (done) {
			setResult();
		}
	}

	@Override
	public synchronized Listener<Void> addListener(Listener<Void> listener) {
		Listener<Void> pre = this.listener;
		this.listener = listener;
		if (isDone() && listener != null) {
			listener.onComplete(this);
		}
		return pre;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <V> V getRawValue() {
		return (V) value;
	}

	public synchronized void setResult() {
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

	public Void awaitResult() {
		try {
			sync.acquireSharedInterruptibly(1);
			if (exception != null) {
				throw new ExecutionException(exception);
			}
			return null;
		} catch (InterruptedException | ExecutionException e) {
			// Interruption or a stored failure escapes as the original checked exception, although
			// get declares none; the throw keyword only satisfies the compiler, since rethrow
			// itself throws.
			throw rethrow(e);
		}
	}

	public Void get() {
		return awaitResult();
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

	@Override
	public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
			TimeoutException {
		long now = System.nanoTime();
		if (!sync.tryAcquireSharedNanos(1, unit.toNanos(timeout))) {
			// Elapsed is converted back to the caller's unit and truncated: 500 MILLISECONDS that
			// really took 500,700,000 ns reports 500.
			long elapsed = unit.convert(System.nanoTime() - now, TimeUnit.NANOSECONDS);
			throw new TimeoutException("unit: " + unit + ", timeout: " + timeout
			        + ", elapsed: " + elapsed);
		}
		if (exception != null) {
			throw new ExecutionException(exception);
		}
		return null;
	}

}
