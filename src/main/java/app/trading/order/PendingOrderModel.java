/*
 * State for the pending order page: account scope, side, product code and trade type filters,
 * account flags, position summary, indexed positions, symbol and pair maps, and the trading
 * subscription. PendingOrderController fills it in prepare and clears the filters in onStart. The
 * copy constructor assigns the scope and filters directly and passes the other fields through
 * BaseModel's copy helpers with false. copyModel and copy both build through that constructor.
 */
package app.trading.order;

import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.key.GroupScope;
import app.mobile.settings.CandleSet;
import app.mobile.settings.OrderFlags;
import app.request.session.BaseModel;
import app.session.model.Model;
import app.trading.snapshot.TradingSubscriber;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PendingOrderModel extends BaseModel {
    public GroupScope account;
    /**
     * Keyed by short ids, as produced by CandleSet.index in the controller's prepare.
     */
    public LinkedHashMap<Short, CandleSet> positions;
    public Side side;
    public Short productCode;
    public TradeType tradeType;
    public TradingSubscriber query;
    public PositionSummary snapshot;
    public OrderFlags accountState;
    public Map<Short, SymbolInfo> priceMap;
    public Map<Integer, TradingPair> quoteMap;

    public PendingOrderModel() {
        // Only the subscription is created up front; every other field stays null until the
        // controller fills it.
        this.query = new TradingSubscriber();
    }

    public PendingOrderModel(final PendingOrderModel pendingOrderModel) {
        // Base fields are copied first, then this class's own fields.
        BaseModel.copyFields((BaseModel)pendingOrderModel, (BaseModel)this);
        this.account = pendingOrderModel.account;
        this.side = pendingOrderModel.side;
        this.tradeType = pendingOrderModel.tradeType;
        this.productCode = pendingOrderModel.productCode;
        this.snapshot = copyValue(pendingOrderModel.snapshot, false);
        this.accountState = copyValue(pendingOrderModel.accountState, false);
        this.positions = copyLinkedMap(pendingOrderModel.positions, false);
        this.query = copyValue(pendingOrderModel.query, false);
        this.priceMap = copyMap(pendingOrderModel.priceMap, false);
        this.quoteMap = copyMap(pendingOrderModel.quoteMap, false);
    }

    @Override
    public Model copyModel() {
        // copyModel and copy both use the copy constructor, so they give the same result.
        return new PendingOrderModel(this);
    }

    @Override
    public PendingOrderModel copy() {
        return new PendingOrderModel(this);
    }
}
