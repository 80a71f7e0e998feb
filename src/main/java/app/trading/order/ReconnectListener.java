/*
 * When the future completes, navigates the navigator's screen to the portfolio view with no
 * arguments. The future is never inspected, so this happens on success or failure.
 */
package app.trading.order;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class ReconnectListener implements ListenableFuture.Listener {

    public final ResultCallback navigator;

    public ReconnectListener(final ResultCallback navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        navigator.screen.navigate(PortfolioFragment.VIEW_KEY, null);
    }
}
