/*
 * Builds successful reply RpcMessages for a received source message: each reply copies the
 * source's service and version bytes, takes a new id from idGenerator and sets sourceId to the
 * source's id. success returns a fresh, unbuilt builder for the caller to complete; wrap attaches
 * a payload's descriptor name and serialized bytes and builds the message from the reused builder
 * held in builderRegistry.
 */
package rpc.message;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Supplier;
import e.a.a.a.h.rpc.IdGenerator;
import app.threads.FastThreadLocal;
import app.threads.SupplierThreadLocal;

import com.google.protobuf.Message;
import com.google.protobuf.Descriptors;

/**
 * {@link Rpc.RpcMessage} 工具.
 */

public final class RpcMessages {
    public static IdGenerator idGenerator = IdGenerator.INSTANCE;

    public static FastThreadLocal<Rpc.RpcMessage.Builder> builderRegistry;

    static {
        // Same construction as RpcCodec's bufferPool, with builders from Rpc.RpcMessage.newBuilder
        // instead of arrays.
        Supplier<Rpc.RpcMessage.Builder> supplier = Rpc.RpcMessage::newBuilder;
        FastThreadLocal<Rpc.RpcMessage.Builder> local = new FastThreadLocal<>("ftl.rpc");
        local.supplier = supplier;
        local.fallback = new SupplierThreadLocal(supplier);
        builderRegistry = local;
    }

    public static final Rpc.RpcMessage.Builder success(Rpc.RpcMessage source) {
        // A new builder, not the registry one, because the caller keeps and edits it after return.
        Rpc.RpcMessage.Builder builder = Rpc.RpcMessage.newBuilder();

        builder.setServiceBytes(source.getServiceBytes());
        builder.setId(idGenerator.nextId()).setVersionBytes(source.getVersionBytes())
            .setSourceId(source.getId()).setResult(Rpc.RpcMessage.Result.SUCCESS);
        return builder;
    }

    /**
     * 构建消息.
     */

    public static Rpc.RpcMessage wrap(Rpc.RpcMessage source, Message bind) {
        Descriptors.Descriptor descriptorForType = bind.getDescriptorForType();

        // The registry builder is reused across calls, so it must be empty on entry; the finally
        // below guarantees that even when build throws.
        Rpc.RpcMessage.Builder builder = builderRegistry.get().setServiceBytes(source.getServiceBytes());

        builder.setId(idGenerator.nextId()).setVersionBytes(source.getVersionBytes())
            .setPayloadClass(descriptorForType.getName())
            .setPayloadData(bind.toByteString())
            .setSourceId(source.getId()).setResult(Rpc.RpcMessage.Result.SUCCESS);
        try {
            return builder.build();
        } finally {
            builder.clear();
        }
    }
}
