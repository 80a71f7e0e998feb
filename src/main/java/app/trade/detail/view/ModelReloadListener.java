/*
 * On completion of a future, sends REFRESH to the fragment with the model captured at
 * construction, without looking at the future's outcome.
 */
package app.trade.detail.view;

import app.state.LifecycleEvent;
import app.trading.order.PortfolioModel;
import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class ModelReloadListener implements ListenableFuture.Listener {
    public final PortfolioPositionFragment view;
    public final PortfolioModel model;

    @Override
    public final void onComplete(ListenableFuture future) {
        PortfolioPositionFragment view = this.view;
        PortfolioModel model = this.model;
        // The return value of isShowingNow is not used here.
        view.positionPresenter.isShowingNow();
        // The captured model is used rather than view.getModel(), so the event carries the
        // constructor's model even if the fragment's model has changed since.
        view.onTabEvent(LifecycleEvent.REFRESH, model);
    }

    public ModelReloadListener(PortfolioPositionFragment view, PortfolioModel model) {
        this.view = view;
        this.model = model;
    }
}
