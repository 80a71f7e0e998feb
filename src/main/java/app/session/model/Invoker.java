package app.session.model;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;
import app.event.bus.Event;
import app.state.Resettable;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;

/**
 * Runs fetch, store, refresh, remove and other calls for a model; each returns a future that
 * completes when the call ends.
 */
public interface Invoker extends Resettable, Event.Listener {

    VoidListenableFuture invokeFetch(Model model, Object... args);

    VoidListenableFuture invokeStore(Model model, Object... args);

    VoidListenableFuture invokeRefresh(Model model);

    VoidListenableFuture invokeRemove(Model model, Object... args);

    /**
     * Binds the record this invoker acts for.
     */
    void attachRecord(Record record);

    VoidListenableFuture invokeAsync(Model model, Object... args);

    VoidListenableFuture invokeSilently(Model model, Object... args);

    interface InvokerTag extends Named, TimedWaitable {
    }
}
