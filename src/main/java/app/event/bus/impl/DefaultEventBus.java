/*
 * Concrete bus: post runs listeners on the caller's thread, and submit runs them on one executor
 * picked by key hash.
 */
package app.event.bus.impl;

import app.event.bus.Event;
import app.util.core.ThreadUtils;
import e.a.a.a.h.e.executor.ListenableExecutorService;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import e.a.a.a.h.e.executor.future.impl.VoidMappedFuture;

import java.util.concurrent.TimeUnit;

public class DefaultEventBus extends BaseEventBus {

    @Override
    public VoidListenableFuture submit(Object key, Event event) {
        // A null key falls back to the new task's own hash, so unkeyed events are spread with no
        // ordering between them.
        DispatchTask task = new DispatchTask(this, event);
        // events with the same key always go to the same executor
        int hash = key != null ? key.hashCode() : task.hashCode();
        ListenableExecutorService[] executors = this.executors;
        // Math.abs after % keeps the index in range for negative hashes: a hash of -7 with 2
        // executors gives -7 % 2 = -1, so index 1.
        ListenableFuture future = (ListenableFuture) executors[Math.abs(hash % executors.length)].submit(task);
        return new VoidMappedFuture<>(future);
    }

    /**
     * Runs every listener synchronously before returning; nothing is queued.
     */
    @Override
    public void post(Event event) {
        dispatcher.onEvent(event);
    }

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {
        return ThreadUtils.shutdownAllAndAwait(executors, timeout, unit);
    }

    @Override
    public void doStart() {
        super.doStart();
    }

}
