/*
 * Decodes a GetStatement RPC reply with the client's payloadCodec and converts its statement into
 * an AccountSummary.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import rpc.server.service.RpcService;
import app.trade.snapshot.AccountSummary;

public final class StatementMapper implements Transformer {
    public final TradingServiceClient client;

    @Override
    public final Object transform(Object obj) {
        RpcService service = client;
        Rpc.RpcMessage rpcMessage = (Rpc.RpcMessage) obj;

        TradingServiceProtoV3.GetStatementResponse payload = (TradingServiceProtoV3.GetStatementResponse) service.payloadCodec.parse(rpcMessage);

        // A reply without a statement yields null rather than an empty summary, so the future from
        // fetchOrderDetail can complete with null.
        if (!payload.hasStatement()) {
            return null;
        }
        return AccountSummary.fromProto(payload.getStatement());
    }

    public StatementMapper(TradingServiceClient client) {
        this.client = client;
    }
}
