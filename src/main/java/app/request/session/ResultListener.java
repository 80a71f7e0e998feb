/*
 * Treats the first argument as a RemotingResult and ignores the second. It hands the result to the
 * controller's updateResult, stores it as the holder's value, and then completes the holder, so
 * the value is in place when the holder completes.
 */
package app.request.session;

import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;
import app.chart.model2.PairVisitor;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public final class ResultListener implements PairVisitor {
	public final ActionController host;
	public final SettableVoidFuture holder;

	public ResultListener(ActionController host, SettableVoidFuture holder) {
		this.host = host;
		this.holder = holder;
	}

	@Override public final void accept(Object platform, Object request) {
		final ActionController host = this.host;
		final SettableVoidFuture holder = this.holder;
		final RemotingResult entity = (RemotingResult)platform;
		host.updateResult(entity);
		holder.value = entity;
		holder.setResult();
	}
}
