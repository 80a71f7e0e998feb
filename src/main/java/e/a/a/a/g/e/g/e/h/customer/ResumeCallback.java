/*
 * Turns a resume reply RPC message into a ResumeResponse. It decodes the message with the owning
 * client's payload codec and copies only the fields the reply actually carries.
 */
package e.a.a.a.g.e.g.e.h.customer;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import rpc.server.service.RpcService;
import app.customer.model.CustomerSnapshot;
import app.customer.response.ResumeResponse;

public final class ResumeCallback implements Transformer {
    public final CustomerServiceClient client;

    public ResumeCallback(CustomerServiceClient customerServiceClient) {
        this.client = customerServiceClient;
    }

    @Override
    public final Object transform(Object response) {
        RpcService rpcService = this.client;
        Rpc.RpcMessage rpcMessage = (Rpc.RpcMessage) response;
        CustomerServiceProtoV3.ResumeResponse resumeResponse;
        resumeResponse = (CustomerServiceProtoV3.ResumeResponse) rpcService.payloadCodec.parse(rpcMessage);

        ResumeResponse resumeResponse1 = new ResumeResponse();
        // Account id, granting ticket and session id are optional in the reply. When one is
        // absent, its field is not touched and keeps whatever value ResumeResponse starts with.
        if (resumeResponse.hasAccountId()) {
            resumeResponse1.accountId = resumeResponse.getAccountId();
        }
        if (resumeResponse.hasGrantingTicket()) {
            resumeResponse1.grantingTicket = resumeResponse.getGrantingTicket();
        }
        resumeResponse1.result = resumeResponse.getResult();
        if (resumeResponse.hasSessionId()) {
            resumeResponse1.sessionId = resumeResponse.getSessionId();
        }
        // Unlike the other optional fields, the snapshot is set explicitly to null when no
        // customer is present.
        resumeResponse1.snapshot =
                resumeResponse.hasCustomer() ? CustomerSnapshot.fromMessage(resumeResponse.getCustomer()) : null;
        return resumeResponse1;
    }
}
