package e.a.a.a.h.e.executor.future;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

// Creates the task objects an executor runs.
public interface FutureFactory {

	<T> RunnableFuture<T> newRunnableTask(Runnable runnable, T result);

	<T> RunnableFuture<T> newCallableTask(Callable<T> callable);

}
