package app.trade.detail.view;

import app.trade.snapshot.TradingOrder;
import app.ui.prefs.dialog.PrefsModel;
import app.ui.dialog.callback.ResultCallback;
import app.cache.company.model.SymbolInfo;

public final class PlaceOrderListener implements ResultCallback {
    public final PortfolioContractView view;
    public final TradingOrder order;
    public final SymbolInfo ticket;


    @Override
    public final void onResult(Object source) {
        PortfolioContractView view = this.view;
        TradingOrder order = this.order;
        SymbolInfo ticket = this.ticket;
        // The result must be a PrefsModel; its value is forwarded together with the order and
        // ticket captured at construction.
        PrefsModel result = (PrefsModel) source;
        view.placeUrgencyOrder(order, ticket, result.checked);
    }

    public PlaceOrderListener(PortfolioContractView view, TradingOrder order, SymbolInfo ticket) {
        this.view = view;
        this.order = order;
        this.ticket = ticket;
    }
}
