/*
 * Runs tasks on poolSize executors created by ExecutorFactory and named after the key. doStart
 * registers on the lifecycle bus, creates the workers and makes this object their future factory,
 * so they create ListenableFutureTasks. submitForKey routes each task to one worker by hashing.
 * awaitTermination unregisters and shuts all workers down. lifecycle must be set before doStart,
 * and doStart must run before submitForKey, because workers is null until then.
 */
package app.data.cache.executor;

import app.event.bus.Event;
import app.event.bus.EventBus;
import app.data.cache.PageRepository;
import app.session.model.Record;
import app.util.core.ThreadUtils;
import e.a.a.a.h.e.executor.ExecutorFactory;
import e.a.a.a.h.e.executor.InstrumentedExecutor;
import e.a.a.a.h.e.executor.ListenableExecutorService;
import e.a.a.a.h.e.executor.future.FutureFactory;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.ListenableFutureTask;
import app.threads.NamedThreadFactory;
import app.chart.model2.AbstractTask;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class SessionExecutor extends AbstractTask implements PageRepository, Event.Listener,
        FutureFactory {

    /**
     * The key used both as this object's name and as the name for the executors and their threads.
     */
    public final String toString;
    public final int poolSize;
    public ListenableExecutorService[] workers;
    public EventBus lifecycle;

    public SessionExecutor(String key, int poolSize) {
        this.toString = key;
        this.poolSize = poolSize;
    }

    @Override
    public void onEvent(Event event) {

    }

    @Override
    public void doStart() {

        lifecycle.register(this);

        final String key = toString;
        final ListenableExecutorService[] workers = ExecutorFactory.newExecutors(key, poolSize, 1,
                new NamedThreadFactory(key));
        // Each worker must be an InstrumentedExecutor, or this cast fails.
        for (ListenableExecutorService worker : workers) {
            ((InstrumentedExecutor) worker).futureFactory = this;
        }
        // The field is published only after every worker has been wired.
        this.workers = workers;
    }

    @Override
    public RunnableFuture newCallableTask(Callable tc) {

        return new ListenableFutureTask(tc);
    }

    @Override
    public RunnableFuture newRunnableTask(Runnable tc, Object result) {

        return new ListenableFutureTask(tc, result);
    }

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {

        lifecycle.unregister(this);
        return ThreadUtils.shutdownAllAndAwait(workers, timeout, unit);
    }

    public <T> ListenableFuture<T> submitForKey(Record key, Callable<T> task) {

        // the same key always lands on the same worker
        final int hash = null != key ? key.getId().hashCode() : task.hashCode();
        final ListenableExecutorService[] workers = this.workers;
        // Taking the absolute value after the modulo keeps the index in range for negative hashes:
        // with a hash of -7 and 3 workers, -7 % 3 is -1, giving index 1.
        final ListenableExecutorService worker = workers[Math.abs(hash % workers.length)];
        return (ListenableFuture<T>) worker.submit(task);
    }
}
