package app.trading.order;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class TradeEventHandler implements ListenableFuture.Listener
{
	public final OrderCallback host;

	@Override
	public final void onComplete(ListenableFuture future)
	{
		// Every completion leaves the screen (isPaused is its back navigation), no matter how the future ended.
		host.parent.view.isPaused();
	}

	public TradeEventHandler(OrderCallback host)
	{
		this.host = host;
	}
}
