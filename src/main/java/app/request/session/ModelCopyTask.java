/*
 * Runs on the UI thread on behalf of AbstractSession.obtainModel. It copies the session's model,
 * stamps the copy with the session's current version, and completes the future with it. Any
 * throwable goes to the future instead, so the waiting caller always wakes.
 */
package app.request.session;

import app.session.model.Model;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;

public final class ModelCopyTask implements Runnable {
	public final AbstractSession session;
	public final SettableFuture future;

	public ModelCopyTask(AbstractSession session, SettableFuture future) {
		this.session = session;
		this.future = future;
	}

	@Override
	public final void run() {
		final AbstractSession session = this.session;
		final SettableFuture callback = this.future;
		try {
			final Model target = session.model.copy();
			target.setVersion(session.version.get());
			callback.set(target);
		} catch(final Throwable e) {
			callback.setException(e);
		}
	}
}
