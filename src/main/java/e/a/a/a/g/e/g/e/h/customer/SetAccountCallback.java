/*
 * Decodes a set-account reply with the client's payload codec. It builds a SetAccountResponse
 * holding the result, an optional detail string and the converted account list.
 */
package e.a.a.a.g.e.g.e.h.customer;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import rpc.server.service.RpcService;
import app.customer.model.CustomerAccount;
import app.customer.response.SetAccountResponse;

public final class SetAccountCallback implements Transformer {
    public final CustomerServiceClient client;

    public SetAccountCallback(CustomerServiceClient customerServiceClient) {
        client = customerServiceClient;
    }

    @Override
    public final Object transform(Object obj) {
        RpcService rpcService = client;
        CustomerServiceProtoV3.SetAccountResponse setAccountResponse;
        setAccountResponse = (CustomerServiceProtoV3.SetAccountResponse) rpcService.payloadCodec.parse((Rpc.RpcMessage) obj);

        SetAccountResponse accountResponse = new SetAccountResponse();
        accountResponse.result = setAccountResponse.getResult();
        // The reply's detail text goes into accountName, or null when the reply has no detail.
        accountResponse.accountName = setAccountResponse.hasDetail() ? setAccountResponse.getDetail() : null;
        // The accounts list is always converted. A reply with no accounts passes an empty list, as
        // protobuf returns for unset repeated fields.
        accountResponse.accounts = CustomerAccount.fromMessages(setAccountResponse.getAccountsList());
        return accountResponse;
    }
}
