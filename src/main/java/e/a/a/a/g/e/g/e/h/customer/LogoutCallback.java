/*
 * Converts a logout reply. The incoming object is cast to an RPC message and decoded by the
 * client's payload codec into the logout proto, and its result is copied into a LogoutResponse.
 */
package e.a.a.a.g.e.g.e.h.customer;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import rpc.server.service.RpcService;
import app.customer.response.LogoutResponse;

public final class LogoutCallback implements Transformer {
    public final CustomerServiceClient client;

    public LogoutCallback(CustomerServiceClient customerServiceClient) {
        client = customerServiceClient;
    }

    @Override
    public final Object transform(Object rpcMessage) {
        RpcService rs = client;
        CustomerServiceProtoV3.LogoutResponse from;
        // An input that is not an RpcMessage, or a payload of another type, fails with
        // ClassCastException.
        from = (CustomerServiceProtoV3.LogoutResponse) rs.payloadCodec.parse((Rpc.RpcMessage) rpcMessage);
        LogoutResponse result = new LogoutResponse();
        result.result = from.getResult();
        return result;
    }
}
