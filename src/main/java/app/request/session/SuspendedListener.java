/*
 * Finishes a session suspend once the awaited future completes: it sets the status to SUSPENDED,
 * calls onPostSuspend with the session itself, then completes the SettableVoidFuture.
 */
package app.request.session;

import app.state.ComponentState;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;

public final class SuspendedListener implements ListenableFuture.Listener {
    public final AbstractSession model;
    public final SettableVoidFuture future;

    public SuspendedListener(AbstractSession model, SettableVoidFuture future) {
        this.model = model;
        this.future = future;
    }

    @Override
    public final void onComplete(ListenableFuture f) {
        AbstractSession model = this.model;
        SettableVoidFuture future = this.future;

        // The status is set first, so both listeners and anyone waiting on the future see
        // SUSPENDED.
        model.status.set(ComponentState.SUSPENDED);
        model.listeners.onPostSuspend(model);
        future.setResult();
    }
}
