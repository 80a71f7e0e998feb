package app.trading.order;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class TradeEventHandler implements ListenableFuture.Listener
{
	public final OrderCallback host;

	@Override
	public final void onComplete(ListenableFuture future)
	{
		// Every completion is reported as COMPLETED with null, no matter how the future ended.
		host.handler.handle(TradeStep.COMPLETED, null);
	}

	public TradeEventHandler(OrderCallback host)
	{
		this.host = host;
	}
}
