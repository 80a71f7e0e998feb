/*
 * Core of the event bus. Listeners live in one EventDispatcher, and doStart builds the executors
 * that keyed submissions run on. The bus is also the future factory for those executors, and it
 * builds ListenableFutureTask instances. At construction it derives a numeric id from the clock
 * and the process id and gets a metrics recorder named event.bus. doStart must run before submit
 * or awaitTermination, because both read executors.
 */
package app.event.bus.impl;

import app.event.bus.Event;
import app.event.bus.EventBus;
import app.chart.model2.AbstractTask;
import app.util.core.ThreadUtils;
import e.a.a.a.h.e.executor.ExecutorFactory;
import e.a.a.a.h.e.executor.InstrumentedExecutor;
import e.a.a.a.h.e.executor.ListenableExecutorService;
import e.a.a.a.h.e.executor.future.FutureFactory;
import e.a.a.a.h.e.executor.future.impl.ListenableFutureTask;
import app.threads.NamedThreadFactory;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.util.text.Strings;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseEventBus extends AbstractTask implements EventBus, FutureFactory {

    public final EventDispatcher dispatcher;
    public int poolSize;
    public final long id;
    public final MetricsRecorder metrics;
    public ListenableExecutorService[] executors;
    public final String name;

    public BaseEventBus() {
        this.name = "event.bus";
        // Count passed to the executor factory in doStart; it is read only there, so changing it
        // afterwards has no effect.
        this.poolSize = 2;
        this.dispatcher = new EventDispatcher();
        // Reading this field forces EventBusConstants to initialise, because it is assigned in a
        // static block and is not a compile-time constant.
        final int priority = EventBusConstants.priority;
        // Example: 1000 ms after this epoch with pid 1234, the id is 1000 << 24 | 1234 =
        // 16777217234. The elapsed part wraps after 2^40 ms.
        final long epoch = 1451574000000L;
        // 40 bits of elapsed millis above 24 bits of the process id
        this.id = ((System.currentTimeMillis() - epoch) & 0xFFFFFFFFFFL) << 24 | (android.os.Process.myPid() & 0xFFFFFFL);
        this.metrics = MetricsRegistry.getOrCreate(name);
    }

    /**
     * Both factory methods wrap work in ListenableFutureTask, so these tasks yield listenable
     * futures.
     */
    @Override
    public RunnableFuture newCallableTask(Callable callable) {
        return new ListenableFutureTask(callable);
    }

    @Override
    public RunnableFuture newRunnableTask(Runnable runnable, Object result) {
        return new ListenableFutureTask(runnable, result);
    }

    /**
     * Removing first means a listener is never held twice. CopyOnWriteArrayList.add returns true,
     * so a repeated registration still reports true.
     */
    @Override
    public boolean register(Event.Listener listener) {
        List<Event.Listener> list = dispatcher.listeners;
        // re-adding moves an already registered listener to the end
        list.remove(listener);
        return list.add(listener);
    }

    /**
     * Every created executor must be an InstrumentedExecutor; otherwise the cast throws before
     * executors is assigned.
     */
    @Override
    public void doStart() {
        ListenableExecutorService[] value = ExecutorFactory.newExecutors(name, poolSize, 1, new NamedThreadFactory(name));
        int i = 0;
        int length = value.length;
        while (i < length) {
            ((InstrumentedExecutor) value[i]).futureFactory = this;
            i = i + 1;
        }
        this.executors = value;
    }

    /**
     * Returns false when the listener was not registered.
     */
    @Override
    public boolean unregister(Event.Listener listener) {
        return dispatcher.listeners.remove(listener);
    }

    /**
     * Uses only the class name, not the id or bus name.
     */
    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Shuts down the executors created by doStart and waits up to the timeout.
     */
    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {
        return ThreadUtils.shutdownAllAndAwait(executors, timeout, unit);
    }

}
