/*
 * Turns an IterateOrders RPC reply into a FlaggedList of Order objects. The message is decoded
 * with the owning client's payloadCodec, each OrderMessage is converted by Order.fromProto, and
 * the list is cut to maxSize before wrapping.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import rpc.server.service.RpcService;
import app.trade.snapshot.Order;
import app.util.cache.FlaggedList;
import app.util.core.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class OrdersMapper implements Transformer {
    public final TradingServiceClient client;

    public final int maxSize;

    @Override
    public final Object transform(Object obj) {
        RpcService service = client;
        int maxSize = this.maxSize;
        Rpc.RpcMessage rpcMessage = (Rpc.RpcMessage) obj;

        // The cast assumes the reply is an IterateOrdersResponse; any other payload type throws
        // ClassCastException.
        final TradingServiceProtoV3.IterateOrdersResponse payload = (TradingServiceProtoV3.IterateOrdersResponse) service.payloadCodec.parse(rpcMessage);

        List<TradingModelProtoV3.OrderMessage> ordersList = payload.getOrdersList();
        int size = ListUtils.size(ordersList);
        ArrayList<Order> result = new ArrayList<>(size);
        // With no orders the loop is skipped, and an empty list is still passed on rather than
        // null.
        if (size > 0) {
            for (TradingModelProtoV3.OrderMessage item : ordersList) {
                result.add(Order.fromProto(item));
            }
        }
        // TradingServiceClient passes the same max it sent as the request limit, so truncation
        // caps the result at that size.
        return FlaggedList.fromPair(ListUtils.truncate(result, maxSize));
    }

    public OrdersMapper(TradingServiceClient client, int maxSize) {
        this.client = client;
        this.maxSize = maxSize;
    }
}
