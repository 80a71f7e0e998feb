/*
 * A Transformer that passes each response RpcMessage to the owning service's payloadCodec and
 * yields null, which fits its use as ServiceBase's Void response handler.
 */
package app.service;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;

/** 响应消息转换器 */
public final class MessageTransformer implements Transformer {

    /** 所属服务 */
    public final ServiceBase service;

    /** @param owner 所属服务 */
    public MessageTransformer(ServiceBase owner) {
        this.service = owner;
    }

    @Override
    public final Object transform(Object input) {
        // Input that is not an Rpc.RpcMessage throws ClassCastException here.
        service.payloadCodec.parse((Rpc.RpcMessage) input);
        return null;
    }
}
