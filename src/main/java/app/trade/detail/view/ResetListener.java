/*
 * When the future completes, restarts the inner view through startNow, whatever the future's
 * outcome.
 */
package app.trade.detail.view;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class ResetListener implements ListenableFuture.Listener {
    public final PortfolioContractView view;

    @Override
    public final void onComplete(ListenableFuture future) {
        view.view.startNow();
    }

    public ResetListener(PortfolioContractView view) {
        this.view = view;
    }
}
