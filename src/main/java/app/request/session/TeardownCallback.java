/*
 * Completes a destroySession call once the view's destroy future finishes, whatever that future's
 * outcome. It sets the owner's status to DESTROYED, then fires onPostDestroy with parent, then
 * completes the result. So whoever waits on destroySession sees the final status.
 */
package app.request.session;

import app.session.model.Record.RecordIdentity;
import app.state.ComponentState;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;

public final class TeardownCallback implements ListenableFuture.Listener {
	public final RecordIdentity id;
	public final AbstractSession owner;
	public final AbstractSession parent;
	public final SettableVoidFuture result;

	public TeardownCallback(AbstractSession owner, AbstractSession parent, SettableVoidFuture result, RecordIdentity id) {
		this.owner = owner;
		this.parent = parent;
		this.result = result;
		this.id = id;
	}

	@Override
	public final void onComplete(ListenableFuture signal) {
		owner.status.set(ComponentState.DESTROYED);
		owner.listeners.onPostDestroy(parent);
		result.setResult();
		owner.sessionId.getName();
	}
}
