/*
 * Base listener for futures that yield a RemotingResult paired with an object; subclasses
 * implement onResult, and two flags are fixed at construction.
 */
package app.remoting;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.chart.model2.GenericPair;
import e.a.a.a.h.e.executor.future.ListenableFuture.Listener;

public abstract class RemotingCallback implements Listener<GenericPair<RemotingResult, Object>> {
	public final boolean notifyOnError, notifyOnMain;
	
	/**
	 * The arguments come as notifyOnMain then notifyOnError, the reverse of the field declaration
	 * order.
	 */
	public RemotingCallback(boolean notifyOnMain, boolean notifyOnError) {
		this.notifyOnMain = notifyOnMain;
		this.notifyOnError = notifyOnError;
	}
	
	public abstract void onResult(RemotingResult result, Object object);
}
