/*
 * ExecutorService whose listeners are told when a task is about to be queued, about to run, has
 * run with its escaping exception or null, and when the executor terminates.
 */
package e.a.a.a.h.e.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RunnableFuture;

public interface ListenableExecutorService extends ExecutorService {

	interface Listener {

		void beforeEnqueue(ListenableExecutorService executor, RunnableFuture<?> future);

		void beforeExecute(ListenableExecutorService executor, RunnableFuture<?> future);

		void afterExecute(ListenableExecutorService executor, RunnableFuture<?> future, Throwable t);

		void onTerminated(ListenableExecutorService executor);

	}

}
