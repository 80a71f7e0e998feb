/*
 * Declares asynchronous trading queries and commands, each returning a ListenableFuture. Several
 * take a TradingOrder and yield set, add or delete order responses. Others look up records by a
 * long id, a Short or an adSeq sequence, and two fetch paged FlaggedLists.
 */
package app.client.api;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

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
import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.List;

public interface TradeApi {

    ListenableFuture<AccountSummary> fetchOrderDetail(long orderId);

    ListenableFuture<SetOrderResponse> fetchPaymentInfo(TradingOrder rawOrder);

    ListenableFuture<StatementGroup> fetchPaymentMethod(Short side);


    ListenableFuture<List<PositionDetail>> fetchAds(long customerId);

    /**
     * Takes a session id, a Short batch size, a Side and a TradeType filter, three nullable Long
     * values and an int. Here paymentMethod is typed Side and side is typed TradeType, so match
     * arguments by type when calling.
     */
    ListenableFuture<FlaggedList<Execution>> fetchAdPage(long sessionId, Short batchSize, Side paymentMethod, TradeType side, Long startTime, Long consumerId, Long customerId, int endTime);
    /**
     * Takes the same parameters as fetchAdPage, but the page holds Order items instead of
     * Execution items.
     */
    ListenableFuture<FlaggedList<Order>> fetchAdPageV2(long sessionId, Short batchSize, Side paymentMethod, TradeType side, Long startTime, Long consumerId, Long customerId, int endTime);

    ListenableFuture<AdvanceSwapUpdate> fetchTradeRecords(long adSeq, long orderId);

    ListenableFuture<SubscriptionHolder> fetchAdStats(long adSeq);

    ListenableFuture<PositionUnsubscribeUpdate> fetchAdSummary(long adSeq);

    ListenableFuture<AddOrderResponse> fetchTradeStatus(TradingOrder tradingOrder);

    ListenableFuture<DeleteOrderResponse> confirmTrade(TradingOrder adVersion);
}
