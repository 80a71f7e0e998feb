/*
 * Closes every contract for one symbol and side with a single bulk market order, starting from a
 * confirm dialog's pending order row. accept needs a host, a pending row, a refreshable host, a
 * symbol id, a side and a quote spec for the symbol; it then collects the matching contracts from
 * the current account snapshot. With no order built it asks the host to reload the model.
 * Otherwise it either sends the bulk order at once or first shows a toggle prefs dialog, depending
 * on the subscription's margin setting. The dialog is dismissed whenever a pending row exists,
 * even when nothing is sent.
 */
package app.trade.action;

import app.chart.model.ChartQuote;
import app.client.model.SymbolSubscription;
import app.trade.detail.view.ModelReloadListener;
import app.trade.detail.view.OrderUpdateListener;
import app.trade.detail.view.PortfolioPositionFragment;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BatchOrder;
import app.trade.view.OrderRow;
import app.trading.order.PortfolioModel;
import app.ui.prefs.dialog.TogglePrefsModel;
import app.util.cache.BoundedCache;
import app.chart.model2.ValueVisitor;
import app.util.core.CollectionUtils;
import app.util.core.MapUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import jp.lightfx.fx.R;

public final class ExecuteOrderListener implements ValueVisitor {
    public final OrderConfirmFragment fragment;

    public ExecuteOrderListener(OrderConfirmFragment portfolioContractView) {
        this.fragment = portfolioContractView;
    }

    @Override
    public final void accept(Object obj) {
        OrderConfirmFragment portfolioContractView = this.fragment;
        if (portfolioContractView.host != null) {
            OrderRow orderRow = portfolioContractView.pendingOrder;
            if (orderRow != null) {
                Short s = orderRow.instrument.getSymbolId();
                Side side = portfolioContractView.pendingOrder.side;
                // The host must be a PortfolioPositionFragment or the cast throws.
                PortfolioPositionFragment portfolioPositionFragment = (PortfolioPositionFragment) portfolioContractView.host;
                if (portfolioPositionFragment.isRefreshable() && s != null && side != null) {
                    PortfolioModel portfolioModel = (PortfolioModel) portfolioPositionFragment.view.getModel();
                    SymbolSubscription symbolSubscription = portfolioModel.symbolSubscription;
                    ChartQuote findQuote = portfolioModel.getQuoteSpec(s);
                    // Without a quote spec nothing is sent or reloaded, but the dialog is still
                    // dismissed below.
                    if (findQuote != null) {
                        AccountSnapshot accountSnapshot = portfolioModel.snapshots.currentState();
                        TradingOrder tradingOrder = null;
                        BoundedCache<Contract> contracts;
                        if (accountSnapshot == null) {
                            contracts = null;
                        } else {
                            // Contracts are narrowed by both the symbol id and the side.
                            contracts = accountSnapshot.findContractsBySymbol(s, side);
                        }
                        // tradingOrder is built only when MapUtils.isEmptyCache reports the cache
                        // as not empty; otherwise it stays null and the reload path below runs.
                        if (!MapUtils.isEmptyCache(contracts)) {
                            BatchOrder batchOrder = new BatchOrder();
                            // The ids of every matching contract become the batch's ids, as a
                            // frozen list.
                            batchOrder.ids = CollectionUtils.freeze(CollectionUtils.toList(contracts.keySet()));
                            batchOrder.productId = findQuote.productId;
                            batchOrder.quoteId = findQuote.id;
                            Side buySide = Side.BUY;
                            // The batch side is whatever side.flip() returns for the positions'
                            // side.
                            batchOrder.side = side.flip();
                            // The order is placed as URGENCY with MARKET execution.
                            batchOrder.placeType = TradingPlaceType.URGENCY;
                            batchOrder.executeType = TradingExecuteType.MARKET;
                            tradingOrder = TradingOrder.ofBulk(batchOrder);
                        }
                        if (tradingOrder == null) {
                            portfolioPositionFragment.requestRange(R.string.bp, R.string.jo).addListener(new ModelReloadListener(portfolioPositionFragment, portfolioModel));
                        } else if (!symbolSubscription.margin.isBulk()) {
                            portfolioPositionFragment.requestBulk(tradingOrder, s, false);
                        } else {
                            portfolioPositionFragment.ratesController.setData(new TogglePrefsModel(), new OrderUpdateListener(portfolioPositionFragment, tradingOrder, s));
                        }
                    }
                }
                portfolioContractView.markDismissed();
            }
        }
    }
}
