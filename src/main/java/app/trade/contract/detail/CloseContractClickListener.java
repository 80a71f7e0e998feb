/*
 * A click action for OrderDetailFragment that dismisses the dialog and then dispatches
 * PortfolioFragment.VIEW_KEY to the host. For an OPEN trade it passes a CONTRACT-mode
 * PortfolioModel; for any other trade type it passes null.
 */
package app.trade.contract.detail;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import app.chart.model2.ValueVisitor;
import app.trading.order.PortfolioFragment;
import app.trading.order.PortfolioModel;

public final class CloseContractClickListener implements ValueVisitor {

    public final OrderDetailFragment fragment;




    public CloseContractClickListener(final OrderDetailFragment fragment) {
        this.fragment=fragment;
    }


    /**
     * dismisses the dialog and opens the portfolio, switched to the contract view for opening trades.
     */
    @Override public final void accept(Object ignore) {

        final OrderDetailFragment action = fragment;

        // The trade type is read from orderState, which must be non-null here.
        final PortfolioModel toSwitchTo = action.orderState.tradeType == TradeType.OPEN ? new PortfolioModel( PortfolioModel.ViewMode.CONTRACT ) : null;
        action.markDismissed();
        action.host.dispatchAction(PortfolioFragment.VIEW_KEY, toSwitchTo );
    }


}
