/*
 * Base for futures whose completion is a shared AQS latch: state starts at 1 while pending and a
 * release drops it to 0, after which isDone is true and blocked getters wake. cancel only sets a
 * flag when not yet done and does not touch the latch.
 */
package e.a.a.a.h.e.executor.future.impl;

import java.util.concurrent.Future;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;

public abstract class AbstractSyncFuture<T> implements Future<T> {

	public Sync sync = new Sync(1);

	public volatile boolean cancelled;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append("[");
		sync.currentState();
		return builder.append("]").toString();
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		if (isDone()) {
			return false;
		}
		cancelled = true;
		return true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public boolean isDone() {
		return sync.currentState() != 1;
	}

	// state 1 means pending; releasing counts it down to 0, which lets waiters pass
	public static class Sync extends AbstractQueuedSynchronizer {

		public Sync(int state) {
			setState(state);
		}

		public int currentState() {
			return getState();
		}

		@Override
		public int tryAcquireShared(int ignore) {
			// Returning 1 lets every waiting thread pass once the state is 0; returning -1 parks
			// the caller until a release.
			return getState() == 0 ? 1 : -1;
		}

		@Override
		public boolean tryReleaseShared(int ignore) {
			for (; ; ) {
				int curState = getState();
				if (curState == 0) {
					return false;
				}
				// Retries the CAS on contention; from 1 this yields 0 and returns true, waking
				// waiters, while a release at 0 returns false and changes nothing.
				int nextState = curState - 1;
				if (compareAndSetState(curState, nextState)) {
					return nextState == 0;
				}
			}
		}
	}

}
