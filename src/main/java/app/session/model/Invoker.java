package app.session.model;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;
import app.event.bus.Event;
import app.state.Resettable;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;

/**
 * Runs a screen's lifecycle calls (create, refresh, restart, suspend, destroy, pulse) for a model;
 * each returns a future that completes when the call ends.
 */
public interface Invoker extends Resettable, Event.Listener {

    VoidListenableFuture create(Model model, Object... args);

    VoidListenableFuture restart(Model model, Object... args);

    VoidListenableFuture refresh(Model model, Object... args);

    VoidListenableFuture destroy(Model model, Object... args);

    /**
     * Binds the record this invoker acts for.
     */
    void attachRecord(Record record);

    VoidListenableFuture suspend(Model model, Object... args);

    VoidListenableFuture pulse(Model model, Object... args);

    interface InvokerTag extends Named, TimedWaitable {
    }
}
