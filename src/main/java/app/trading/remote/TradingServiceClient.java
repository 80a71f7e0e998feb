/*
 * Implements TradeApi over RPC. Each method builds a TradingServiceProtoV3 request, passes it to
 * invoke with a mapper that decodes the reply, and returns the resulting future. Order methods
 * serialise a TradingOrder with toProto(config), and listing methods set optional filters only
 * when they are non-null. accountCache holds SubscriptionHolder entries keyed by account id;
 * unsubscribing removes one entry and reset clears them all. PositionEvent messages pushed by the
 * server arrive through onPositionEvent.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;

import app.client.api.TradeApi;
import e.a.a.a.h.rpc.annotation.RpcServiceMethod;
import app.service.ServiceBase;
import app.trade.snapshot.AccountSummary;
import app.trade.snapshot.Execution;
import app.trade.snapshot.Order;
import app.trade.snapshot.PositionDetail;
import app.trade.snapshot.StatementGroup;
import app.trade.snapshot.TradingOrder;
import app.trading.response.AdvanceSwapUpdate;
import app.trading.response.PositionUnsubscribeUpdate;
import app.trading.response.order.AddOrderResponse;
import app.trading.response.order.DeleteOrderResponse;
import app.trading.response.order.SetOrderResponse;
import app.trading.snapshot.SubscriptionHolder;
import app.util.cache.FlaggedList;
import app.util.core.MapUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

public class TradingServiceClient extends ServiceBase implements TradeApi {

    /**
     * Keyed by account id. fetchAdSummary removes an entry before unsubscribing, and reset empties
     * the map.
     */
    public ConcurrentMap<Long, SubscriptionHolder> accountCache = MapUtils.newConcurrentHashMap(8);


    @Override
    public ListenableFuture<AccountSummary> fetchOrderDetail(long id) {
        return invoke(TradingServiceProtoV3.GetStatementRequest.newBuilder().setAccountId(id).build(), new StatementMapper(this));
    }

    @Override
    public ListenableFuture<SetOrderResponse> fetchPaymentInfo(TradingOrder order) {
        // config is passed as the hook that toProto casts to RequestContext.ServiceConfig for time
        // orders. The same holds in fetchTradeStatus and confirmTrade.
        return invoke(TradingServiceProtoV3.SetOrderRequest.newBuilder().setOrder(order.toProto(config)).build(),new SetOrderMapper(this));
    }

    @Override
    public ListenableFuture<StatementGroup> fetchPaymentMethod(Short symbolId) {
        // The client's protocol byte is sent as the company id. The symbol filter is added only
        // when one is given.
        byte n = protocol;
        TradingServiceProtoV3.GetSentimentsRequest.Builder builder = TradingServiceProtoV3.GetSentimentsRequest.newBuilder();
        if (symbolId != null) {
            builder.setSymbolId(symbolId.shortValue());
        }
        TradingServiceProtoV3.GetSentimentsRequest build = builder.setCompanyId(n).build();

        return invoke(build, new SentimentsMapper(this));
    }

    @Override
    public ListenableFuture<List<PositionDetail>> fetchAds(long id) {
        return invoke(TradingServiceProtoV3.GetSentimentDetailsRequest.newBuilder().setSentimentId(id).build(), new SentimentDetailsMapper(this));
    }

    @Override
    public ListenableFuture<FlaggedList<Execution>> fetchAdPage(long accountId, Short symbolId, Side side, TradeType tradeType, Long executeTime1, Long executeTime2, Long executeId, int limit) {
        TradingServiceProtoV3.IterateExecutionsRequest.Builder builder = TradingServiceProtoV3.IterateExecutionsRequest.newBuilder();
        // Each filter is set only when non-null, while accountId and limit are always set.
        // IterateExecutionsMapper receives the same limit.
        if (executeId != null) {
            builder.setExecuteId(executeId);
        }
        if (symbolId != null) {
            builder.setSymbolId(symbolId.shortValue());
        }
        if (side != null) {
            builder.setSide(side.getValue().byteValue());
        }
        if (tradeType != null) {
            builder.setTradeType(tradeType.getValue().byteValue());
        }
        if (executeTime1 != null) {
            builder.setExecuteTime1(executeTime1);
        }
        if (executeTime2 != null) {
            builder.setExecuteTime2(executeTime2);
        }
        TradingServiceProtoV3.IterateExecutionsRequest build = builder.setAccountId(accountId).setLimit(limit).build();

        return invoke(build, new IterateExecutionsMapper(this, limit));
    }

    @Override
    public ListenableFuture<AdvanceSwapUpdate> fetchTradeRecords(long accountId, long contractId) {
        return invoke(TradingServiceProtoV3.AdvanceSwapRequest.newBuilder().setAccountId(accountId).setContractId(contractId).build(), new AdvanceSwapMapper(this));
    }

    @Override
    public final ListenableFuture<SubscriptionHolder> fetchAdStats(long id) {
        // A zero or negative id sends no request and returns a future already completed with null.
        if (id <= 0) {
            return SettableFuture.immediateFuture(null);
        }

        return invoke(TradingServiceProtoV3.SubscribePositionRequest.newBuilder().setAccountId(id).build(), new SubscribePositionMapper(this, id));
    }

    @Override
    public ListenableFuture<PositionUnsubscribeUpdate> fetchAdSummary(long id) {
        if (id <= 0) {
            return SettableFuture.immediateFuture(null);
        }

        // The cache entry is dropped before the request is sent, whatever the reply turns out to
        // be. The unsubscribe request itself carries no account id.
        accountCache.remove(id);

        return invoke(TradingServiceProtoV3.UnsubscribePositionRequest.newBuilder().build(), new UnsubscribeMapper(this));
    }

    @Override
    public ListenableFuture<AddOrderResponse> fetchTradeStatus(TradingOrder o) {
        return invoke(TradingServiceProtoV3.AddOrderRequest.newBuilder().setOrder(o.toProto(config)).build(), new AddOrderMapper(this));
    }

    @Override
    public ListenableFuture<FlaggedList<Order>> fetchAdPageV2(long id, Short shortNo, Side sd, TradeType tt, Long timeFrom, Long timeTo, Long limit, int max) {
        TradingServiceProtoV3.IterateOrdersRequest.Builder builder = TradingServiceProtoV3.IterateOrdersRequest.newBuilder();

        if (limit != null) {
            // The Long parameter named limit is written to the request's id field. max becomes
            // both the request limit and the truncation size in OrdersMapper.
            builder.setId(limit);
        }
        if (shortNo != null) {
            builder.setSymbolId(shortNo.shortValue());
        }
        if (sd != null) {
            builder.setSide(sd.getValue().byteValue());
        }
        if (tt != null) {
            builder.setTradeType(tt.getValue().byteValue());
        }

        if (timeFrom != null) {
            builder.setOrderTime1(timeFrom);
        }
        if (timeTo != null) {
            builder.setOrderTime2(timeTo);
        }


        return invoke(builder.setAccountId(id).setLimit(max).build(), new OrdersMapper(this, max));
    }

    @Override
    public ListenableFuture<DeleteOrderResponse> confirmTrade(TradingOrder o) {
        return invoke(TradingServiceProtoV3.DeleteOrderRequest.newBuilder().setOrder(o.toProto(config)).build(), new DeleteOrderMapper(this));
    }


    public TradingServiceClient() {
        // Registers the TradingServiceProtoV3 class and its descriptor with ServiceBase.
        super(TradingServiceProtoV3.class, TradingServiceProtoV3.getDescriptor());
    }

    @Override
    public void reset() {
        // Dropping all cached subscriptions means later lookups start from an empty cache.
        this.accountCache.clear();
    }

    @RpcServiceMethod(name = "PositionEvent")
    public void onPositionEvent(final TradingServiceProtoV3.PositionEvent event) {
        // Wraps the event together with this client in a PositionEventTask and passes it to
        // execute with the key 0L.
        execute(0L, new PositionEventTask(this, event));
    }
}
