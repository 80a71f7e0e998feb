/*
 * Handles the close-position action of a position dialog. It looks up the selected holding's
 * contract in the host's current account snapshot and either opens the order screen set up to
 * close it, or asks the host to reload when the contract is missing. Nothing happens without a
 * host or a holding. Otherwise the dialog is dismissed whether or not the host was refreshable.
 */
package app.trade.action;

import app.ids.calc.position.Position;
import app.trade.detail.view.PortfolioContractView;
import app.trade.detail.view.ResetListener;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Contract;
import app.trade.view.Holding;
import app.trading.order.OrderTicket;
import app.trading.order.PlaceOrderView;
import app.trading.order.PortfolioModel;
import app.util.cache.BoundedCache;
import app.chart.model2.ValueVisitor;
import view.registry.ViewManager;
import app.bulletin.task.BaseFragment;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import jp.lightfx.fx.R;

public final class ClosePositionListener implements ValueVisitor {
    public final PositionFragment fragment;

    public ClosePositionListener(PositionFragment positionFragment) {
        this.fragment = positionFragment;
    }

    @Override
    public final void accept(Object obj) {
        PositionFragment positionFragment = this.fragment;
        BaseFragment screen = positionFragment.host;
        if (screen != null) {
            Holding holding = positionFragment.model;
            if (holding != null) {
                // The host must be a PortfolioContractView; any other BaseFragment throws
                // ClassCastException.
                PortfolioContractView detailFragment = (PortfolioContractView) screen;
                if (detailFragment.isRefreshable()) {
                    PortfolioModel portfolioModel = (PortfolioModel) detailFragment.getModel();
                    // The holding's order id is the key into the snapshot's contract cache.
                    long id = holding.order.id;
                    AccountSnapshot accountSnapshot = portfolioModel.snapshots.currentState();
                    Contract contract = null;
                    if (accountSnapshot != null) {
                        BoundedCache<Contract> boundedCache = accountSnapshot.contracts;
                        if (boundedCache != null) {
                            contract = boundedCache.get(id);
                        }
                    }
                    // No snapshot, no contract cache or no entry for the id all leave contract
                    // null and take this path, which calls requestRange with two string resources
                    // and attaches a ResetListener.
                    if (contract == null) {
                        detailFragment.requestRange(R.string.bp, R.string.jo).addListener(new ResetListener(detailFragment));
                    } else {
                        Position position = new Position(contract);
                        OrderTicket orderTicket = new OrderTicket();
                        // The ticket is a CLOSE trade whose parameters are the contract wrapped in
                        // a Position, and that position is flagged as not opened.
                        orderTicket.tradeType = TradeType.CLOSE;
                        orderTicket.orderParams = position;
                        position.market = holding.product;
                        orderTicket.instrumentId = holding.instrument.getSymbolId();
                        orderTicket.instrumentMap = portfolioModel.quotes;
                        position.opened = false;
                        ((ViewManager) detailFragment.view.getHostState()).open2(detailFragment.view.getId(), PlaceOrderView.SCREEN_ID, orderTicket);
                    }
                }
                positionFragment.markDismissed();
            }
        }
    }
}
