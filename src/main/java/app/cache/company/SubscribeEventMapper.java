/*
 * Parses a subscribe-event RPC response into a CompanyEventResponse. It always carries the result
 * code and converts the event with CompanyEvent.fromEvent only when one is present.
 */
package app.cache.company;

import e.a.a.a.g.e.g.e.h.h.company.CompanyEvent;
import e.a.a.a.g.e.g.e.h.h.subscription.CompanyEventResponse;
import app.chart.model2.Transformer;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

public final class SubscribeEventMapper implements Transformer {
    @Override public final Object transform(final Object arg) {
        final CompanyServiceProtoV3.SubscribeCompanyEventResponse r = (CompanyServiceProtoV3.SubscribeCompanyEventResponse) client.payloadCodec.parse((Rpc.RpcMessage)arg);
        final CompanyEventResponse rsp = new CompanyEventResponse(r.getResult());
        // Without this presence check an absent event would still be converted; as written,
        // rsp.event is set only for responses that carry one.
        if (r.hasEvent()) {
            rsp.event = CompanyEvent.fromEvent(r.getEvent());
        }
        return rsp;
    }

    private final CompanyCacheClient client;

    public SubscribeEventMapper(final CompanyCacheClient client) {
        this.client = client;
    }
}
