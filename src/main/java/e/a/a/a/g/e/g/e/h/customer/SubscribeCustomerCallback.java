/*
 * Converts a subscribe-customer-event reply into a SubscribeResponse. The RPC message is decoded
 * by the client's payload codec, the result goes in through the constructor, and a customer
 * snapshot is attached when present.
 */
package e.a.a.a.g.e.g.e.h.customer;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import rpc.server.service.RpcService;
import app.customer.model.CustomerSnapshot;
import app.customer.response.SubscribeResponse;

public final class SubscribeCustomerCallback implements Transformer {
    public final CustomerServiceClient client;

    public SubscribeCustomerCallback(CustomerServiceClient customerServiceClient) {
        this.client = customerServiceClient;
    }

    @Override
    public final Object transform(Object obj) {
        RpcService rpcService = this.client;
        CustomerServiceProtoV3.SubscribeCustomerEventResponse subscribeCustomerEventResponse;
        subscribeCustomerEventResponse =
                (CustomerServiceProtoV3.SubscribeCustomerEventResponse) rpcService.payloadCodec.parse((Rpc.RpcMessage) obj);

        SubscribeResponse resp = new SubscribeResponse(subscribeCustomerEventResponse.getResult());

        // When the reply has no customer, snapshot is not assigned here and stays at whatever
        // SubscribeResponse's constructor leaves.
        if (subscribeCustomerEventResponse.hasCustomer()) {
            resp.snapshot =
                    CustomerSnapshot.fromMessage(subscribeCustomerEventResponse.getCustomer());
        }

        return resp;
    }
}
