/*
 * Finishes a session's creation once the awaited future completes. It marks the session CREATED,
 * tells its listeners through onPostCreate with the parent session, then completes the
 * SettableVoidFuture that callers wait on.
 */
package app.request.session;

import app.session.model.Record;
import app.state.ComponentState;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;

public final class CreatedListener implements ListenableFuture.Listener {
    public final AbstractSession model;
    public final AbstractSession parent;
    public final SettableVoidFuture future;
    public final Record.RecordIdentity recordTag;

    public CreatedListener(
            AbstractSession model, AbstractSession parent,
            SettableVoidFuture future,
            Record.RecordIdentity recordTag
    ) {
        this.model = model;
        this.parent = parent;
        this.future = future;
        this.recordTag = recordTag;
    }

    @Override
    public final void onComplete(ListenableFuture f) {
        AbstractSession model = this.model;
        AbstractSession parent = this.parent;
        SettableVoidFuture future = this.future;

        // The status is set before listeners run and before the future completes, so both see
        // CREATED; the outcome of the finished future is not inspected.
        model.status.set(ComponentState.CREATED);
        model.listeners.onPostCreate(parent);
        future.setResult();

        model.sessionId.getName();
    }
}
