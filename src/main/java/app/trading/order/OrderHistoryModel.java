/*
 * Holds the order history screen state: filter values, loaded orders, and lookup maps for quotes
 * and instruments. It turns the orders into view rows. onCopied assigns the filters directly and
 * passes the three collections through the base copy helpers.
 */
package app.trading.order;

import app.mobile.settings.CandleSet;
import app.cache.company.model.SymbolInfo;
import app.trade.snapshot.Order;
import app.session.model.Model;
import app.request.session.BaseModel;
import app.trade.view.OrderItem;
import app.util.core.MapUtils;
import app.util.cache.FlaggedList;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingQueryPeriod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderHistoryModel extends BaseModel {

    public FlaggedList<Order> orders;
    public Side side;
    public TradeType tradeType;
    public Short instrumentId;
    /**
     * Starts at the last week, the same value the controller's onStart restores.
     */
    public TradingQueryPeriod period = TradingQueryPeriod.LAST_WEEK;
    public LinkedHashMap<Short, CandleSet> quotes;
    public Map<Short, SymbolInfo> instruments;

    /**
     * orders starts empty rather than null, so a load-more in refreshHistory can read its size
     * straight away.
     */
    public OrderHistoryModel() {
        orders = new FlaggedList<>();
    }

    public final List<OrderItem> buildRows() {
        // A null orders list counts as empty and gives an empty row list.
        int i = (orders == null) ? 0 : orders.size();
        
        ArrayList<OrderItem> list = new ArrayList<>(i);
        if (i > 0) {
            for (Order node : orders.items) {
                OrderItem item = new OrderItem(node);
                list.add(item);
                // The row detail is the quote entry for the order's symbol, or null when the order
                // has no symbol id.
                item.detail = ((Short) node.symbolId == null)
                    ? null : MapUtils.getOrNull(quotes, node.symbolId);
                if ((Short) node.symbolId == null) {
                    continue;
                }
                SymbolInfo symbolInfo = MapUtils.getOrNull(instruments, node.symbolId);
            }
        }
        return list;
    }

    @Override
    public void onCopied(final Model subtype) {
        final OrderHistoryModel c = (OrderHistoryModel) subtype;
        c.side = side;
        c.tradeType = tradeType;
        c.period = period;
        c.instrumentId = instrumentId;
        c.orders = copyValue(orders, false);
        c.quotes = copyLinkedMap(quotes, false);
        c.instruments = copyMap(instruments, false);
    }
}
