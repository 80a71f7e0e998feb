/*
 * Builds fixed-size InstrumentedExecutor pools. Core and maximum size are both nThread, so the
 * zero keep-alive retires no threads, and each pool gets a fresh unbounded queue, so tasks wait
 * instead of being refused while the pool runs. A null thread factory falls back to a
 * NamedThreadFactory built from the pool name.
 */
package e.a.a.a.h.e.executor;

import app.threads.NamedThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ExecutorFactory {

	// the queue argument is not used; every executor gets its own unbounded queue
	public static ListenableExecutorService newExecutor(
			String name,
			int nThread,
			ThreadFactory threadFactory,
			BlockingQueue<Runnable> queue) {
		TimeUnit unit = TimeUnit.MILLISECONDS;
		return new InstrumentedExecutor(name,
				nThread,
				nThread,
				0L,
				unit,
				new LinkedBlockingQueue<>(),
				threadFactory == null ? new NamedThreadFactory(name) : threadFactory);
	}

	public static ListenableExecutorService newDefaultExecutor(String name, int nThread) {
		return newExecutor(name, nThread, null, null);
	}

	public static ListenableExecutorService[] newExecutors(String name, int count, int nThread,
			ThreadFactory threadFactory) {
		ListenableExecutorService[] ret = new ListenableExecutorService[count];
		// A count of 0 yields an empty array; each element is a separate pool with its own threads
		// and queue.
		for (int i = 0; i < count; i++) {
			ret[i] = newExecutor(name, nThread, threadFactory, null);
		}
		return ret;
	}

}
