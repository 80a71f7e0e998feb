/*
 * Decodes a subscribe reply into a new SubscribeInfo holding the server's result code and, only
 * when the reply carries a detail, the subscription id.
 */
package app.remoting.system;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import app.client.subscribe.SubscribeInfo;

public final class SubscribeHandler implements Transformer {

    public final SystemService service;

    public SubscribeHandler(SystemService service) {
        this.service = service;
    }

    @Override
    public final Object transform(Object o) {
        Rpc.RpcMessage response = (Rpc.RpcMessage) o;
        SystemServiceProtoV3.SubscribeResponse payload = (SystemServiceProtoV3.SubscribeResponse) service.payloadCodec.parse(response);
        SubscribeInfo copy = new SubscribeInfo();
        copy.result = payload.getResult();
        // Without a detail the id is null rather than the protobuf default, so callers can tell
        // that it was absent.
        copy.subscriptionId = payload.hasDetail() ? payload.getDetail() : null;
        return copy;
    }

}
