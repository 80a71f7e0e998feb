/*
 * Base for RPC services that send protobuf payloads over the channel held in listener and return
 * the replies as futures. buildRequest wraps a payload in an RpcMessage with a fresh id, adds
 * service and version from the payload type's descriptor options, registers a pending request and
 * sends it. invoke maps the reply with a caller's Transformer, and invokeAsync uses the
 * MessageTransformer built in the constructor. Errors while building go through propagate, which
 * always throws. RequestContext.addService fills mobileType, mobileVersion, config and protocol.
 */
package app.service;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import e.a.a.a.h.rpc.IdGenerator;
import e.a.a.a.h.rpc.RpcCauseException;
import e.a.a.a.h.rpc.RpcClosedException;
import e.a.a.a.h.rpc.RpcException;
import e.a.a.a.h.rpc.RpcNoStackTraceException;
import rpc.message.RpcMessages;
import e.a.a.a.h.rpc.service.RpcClientListenerHolder;
import e.a.a.a.h.rpc.service.notify.RpcClient;
import e.a.a.a.h.rpc.service.notify.ServerChannel;
import rpc.server.service.RpcService;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.e.executor.ListenableExecutorService;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import e.a.a.a.h.e.executor.future.impl.MappedFuture;
import e.a.a.a.h.e.executor.future.impl.VoidMappedFuture;

import com.google.protobuf.Message;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Descriptors;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ServiceBase extends RpcService {

    /** 协议序号 */
    public byte protocol;
    public MobileType mobileType;
    public MobileVersion mobileVersion;

    /** 动态参数配置 */
    public Hook config;
    /** 响应转换器 */
    public Transformer<Rpc.RpcMessage, Void> responseHandler;
    /** 缓存 */
    public final ClientCache cache;
    /** 异步任务 */
    public ListenableExecutorService[] executors;
    
    /**
     * 服务抽象
     *
     * @param proto 协议接口
     * @param service 服务描述
     */
    public ServiceBase(Class<?> proto, Descriptors.FileDescriptor service) {
        super("", proto, service);
        this.cache = new ClientCache();
        // The handler is bound to this instance, so async replies reach this service's codec.
        this.responseHandler = new MessageTransformer(this);
    }

    @Override
    public void doStart() {
        // Nothing to do.
    }

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {
        // Nothing to do.
        return timeout;
    }

    /**
     * Any service version string is accepted.
     */
    @Override
    public boolean acceptsVersion(String serviceVersion) {
        // Nothing to do.
        return true;
    }

    /** 按 id 选择执行器提交任务 */
    public void execute(long id, Runnable task) {

        //获取线程池
        ListenableExecutorService executor = executors[(int) Math.abs(id % executors.length)];
        // The index is |id % n|, so with 4 executors the ids 6 and -6 both go to executor 2. An
        // empty array makes % throw ArithmeticException.
        executor.submit(task);
    }

    /**
     * 发送请求并转换响应
     *
     * @param payload 消息
     * @param mapper 解码器
     */
    public <T> ListenableFuture<T> invoke(Message payload, Transformer<Rpc.RpcMessage, T> mapper) {

        try {
            return new MappedFuture<>(buildRequest(payload), mapper);
        } catch (Throwable ex) {
            // propagate always throws, so this return never yields a value; it only satisfies the
            // compiler.
            return this.propagate(ex);
        }
    }

    public final VoidListenableFuture invokeAsync(Message payload) {

        try {
            // The mapped value is always null, because MessageTransformer returns null after
            // parsing.
            return new VoidMappedFuture<>(buildRequest(payload), responseHandler);
        } catch (Throwable ex) {
            return this.propagate(ex);
        }
    }

    public final <T> T propagate(Throwable ex) {
        // The root cause is classified, but the RpcCauseException fallback wraps the original ex,
        // not the root.
        Throwable cause = ThrowableUtils.rootCause(ex);
        if (cause instanceof RpcException) {
            throw (RpcException) cause;
        } else if (cause instanceof TimeoutException) {
            throw new RpcClosedException();
        } else if (cause instanceof InterruptedException) {
            throw new RpcNoStackTraceException();
        } else {
            throw new RpcCauseException(ex);
        }
    }

    public final ListenableFuture<Rpc.RpcMessage> buildRequest(Message payload) {

        // listener is read once so the whole send uses one channel; the later cast requires it to
        // be a ServerChannel.
        RpcClientListenerHolder peer = this.listener;

        long id = IdGenerator.INSTANCE.nextId();
        Rpc.RpcMessage.Builder builder = RpcMessages.builderRegistry.get().setId(id);
        Descriptors.Descriptor descriptor = payload.getDescriptorForType();
        GeneratedMessageV3.ExtendableMessage options = descriptor.getOptions();
        builder.clearResult();
        // 序列化对象
        builder.setPayloadClass(descriptor.getName());
        builder.setPayloadData(payload.toByteString());
        // Routing comes from the payload type's descriptor options, not from this service's own
        // fields.
        builder.setService((String) options.getExtension(Rpc.service))
                .setVersion((String) options.getExtension(Rpc.version));
        Rpc.RpcMessage rpcMessage;
        try {
            // The finally clears the builder whether build succeeds or throws, so no fields are
            // left on it.
            rpcMessage = builder.build();
        } finally {
            builder.clear();
        }
        ServerChannel channel = (ServerChannel) peer;
        RpcClient.PendingRequest pending =
                new RpcClient.PendingRequest(rpcMessage, channel.timeoutMillis);
        // The pending entry is stored before sending, so a reply that arrives quickly can already
        // be matched by its id.
        channel.pendingRequests.put(rpcMessage.getId(), pending);
        channel.sendAsync(rpcMessage);
        return pending;
    }

    public void reset() {

        // All three caches are emptied, so the next getOrCreate builds fresh company services.
        cache.currentChannel.set(null);
        cache.channels.clear();
        cache.sessions.clear();
    }
}
