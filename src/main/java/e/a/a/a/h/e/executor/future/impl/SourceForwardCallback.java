/*
 * Listener registered on a VoidMappedFuture's source; on completion it ignores the calling source
 * and hands the VoidMappedFuture to the wrapped listener, so that listener sees the mapped view.
 */
package e.a.a.a.h.e.executor.future.impl;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.ListenableFuture.Listener;

/*
--------------------------------------------------------------------------------
- 转发Callback.onComplete(...)，做一层透传
 */
public final class SourceForwardCallback implements Listener {

	public final VoidMappedFuture future;
	public final Listener delegate;

	public SourceForwardCallback(VoidMappedFuture future, Listener delegate) {
		this.future = future;
		this.delegate = delegate;
	}

	@Override
	public final void onComplete(ListenableFuture caller) {
		this.delegate.onComplete(this.future);
	}

}
