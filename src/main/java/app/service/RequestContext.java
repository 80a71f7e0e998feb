/*
 * A server channel over a transport that prepares each service added to it and reacts to the
 * channel's lifecycle events. addService copies the context's client type, version, protocol and
 * one shared ServiceConfig into each ServiceBase before registering it, and remembers the
 * MessageApi among them as rpcClient. On close it asks rpcClient to become visible and times that
 * with a SetupListener. Close, failure and error each submit a notifier to the executor.
 */
package app.service;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.client.api.MessageApi;
import app.client.model.TradeLimits;
import rpc.oio.transport.RpcOioTransport;
import e.a.a.a.h.rpc.service.RpcClientListenerHolder;
import e.a.a.a.h.rpc.service.RpcServiceHandler;
import e.a.a.a.h.rpc.service.notify.CloseNotifier;
import e.a.a.a.h.rpc.service.notify.ErrorNotifier;
import e.a.a.a.h.rpc.service.notify.FailureNotifier;
import e.a.a.a.h.rpc.service.notify.ServerChannel;
import app.util.core.ThrowableUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestContext extends ServerChannel {

    public static final Logger LOG = LoggerFactory.getLogger(RequestContext.class);

    // 客户端类型
    public MobileVersion mobileVersion;
    public byte protocol;
    public MessageApi rpcClient;
    // 动态配置
    public final ServiceConfig config;
    // 客户端类型
    public final MobileType mobileType = MobileType.ANDROID;

    public RequestContext(RpcOioTransport<Rpc.RpcMessage> transport) {
        super("service.importer");
        this.messageQueue = transport;
        // One config per context; every service added later gets this same instance by reference.
        this.config = new ServiceConfig();
    }

    /**
     * 服务初始化
     *
     * @param service 服务对象
     */
    @Override
    public void addService(RpcServiceHandler service) {

        // Every added handler must be a ServiceBase, or the cast throws before anything is
        // registered.
        ServiceBase s = (ServiceBase) service;
        // These values are copied when the service is added, so reassigning mobileVersion or
        // protocol afterwards does not reach services already added.
        s.mobileType = mobileType;
        s.mobileVersion = mobileVersion;
        s.config = config;
        s.protocol = protocol;

        super.addService(service);
        // If several MessageApi services are added, the last one becomes rpcClient.
        if (service instanceof MessageApi) {
            rpcClient = (MessageApi) service;
        }
    }

    /** @param holder 监听器 */
    @Override
    public void notifyClosed(RpcClientListenerHolder holder) {
        try {
            // setup初始化结果
            long nanoTime = System.nanoTime();
            // The start time is taken before setVisible, so the recorded span includes issuing the
            // call. Even if rpcClient is null and this throws, the finally still submits the
            // CloseNotifier.
            rpcClient.setVisible(true).addListener(new SetupListener(this, nanoTime));

        } finally {
            // 通知监听器
            executor.submit(new CloseNotifier(this, holder));
        }
    }

    /**
     * @param holder 监听器
     * @param cause 异常
     */
    @Override
    public void notifyFailure(RpcClientListenerHolder holder, Throwable cause) {

        // A failure sets enabled to false on the shared config, which every service holding it
        // sees, before the listeners are notified.
        ThrowableUtils.rootMessage(cause);
        // 关闭服务
        config.enabled = false;
        // 通知监听器
        executor.submit(new FailureNotifier(this, holder, cause));
    }

    /**
     * @param holder 监听器
     * @param cause 异常
     */
    @Override
    public void notifyError(RpcClientListenerHolder holder, Throwable cause) {

        // Unlike a failure, an error leaves config.enabled unchanged.
        ThrowableUtils.rootMessage(cause);
        // 通知监听器
        executor.submit(new ErrorNotifier(this, holder, cause));
    }

    // ==================================================================
    // ============================== inner ==============================
    // ==================================================================

    /** 动态参数配置 */
    public final class ServiceConfig implements Hook {

        /** 交易限制参数 */
        public volatile TradeLimits options;

        public volatile int maxRetries = 9;

        /** 失败时置为 false */
        public volatile boolean enabled = false;

        /**
         * The TradeLimits is filled in a local first and assigned to the volatile field only once
         * complete, so a reader never sees half-set options.
         */
        public ServiceConfig() {
            // 初始化参数
            TradeLimits options = new TradeLimits();
            options.verbose = true;
            options.strictSubscription = true;
            options.requestTimeout = 6000;
            options.heartbeatInterval = 15000;
            options.tradingIterationStep = 10;
            options.tradingRefreshInterval = 5000;
            options.maxConnectRetries = 0;
            options.minConnectInterval = 0;
            options.maxConnectInterval = 0;
            options.chartIterationStep = 256;
            options.chartInitialCapacity = 512;
            options.chartMaximumCapacity = 4096;
            this.options = options;
        }
    }
}
