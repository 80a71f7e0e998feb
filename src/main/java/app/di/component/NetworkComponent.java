/*
 * Sets up the RPC and HTTP sides in a fixed order. The constructor builds the service executor
 * array, then a TLS-configured RPC transport wrapped in a RequestContext, then the OkHttpClient,
 * then a Retrofit instance on that client, and last the ImporterClient that holds the Retrofit.
 * The API provide methods each create a new service and send it through register, which attaches
 * the shared executors and adds it to transport. provideTask takes another path: it copies fields
 * from serviceController into a new AuthService and appends that to
 * serviceController.pendingCalls. ServerConfig.INSTANCE supplies the TLS flag, hosts and base path
 * used throughout.
 */
package app.di.component;

import app.analytics.ServerConfig;
import app.cache.company.CompanyCacheClient;
import app.chart.model2.AbstractTask;
import app.client.ImporterClient;
import app.client.api.AssetApi;
import app.client.api.ChartApi;
import app.client.api.MarketDataApi;
import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.client.api.SessionApi;
import app.client.api.TradeApi;
import e.a.a.a.g.e.g.e.h.customer.CustomerServiceClient;
import e.a.a.a.h.e.executor.ExecutorFactory;
import e.a.a.a.h.e.executor.ListenableExecutorService;
import app.market.event.MarketEventSubscriber;
import app.remoting.system.SystemService;
import rpc.message.RpcCodec;
import rpc.oio.transport.RpcOioTransport;
import app.service.RequestContext;
import app.service.ServiceBase;
import app.auth.remote.AuthService;
import app.threads.NamedThreadFactory;
import app.tls.impl.HostnameVerifyingTrustManagerFactory;
import app.tls.impl.TlsConfiguration;
import app.trading.remote.TradingServiceClient;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;
import pricing.subscription.PricingService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the network stack once: the RPC transport with its service executors, the HTTP client,
 * and the ImporterClient around retrofit. Services created later attach to these shared objects.
 */
public class NetworkComponent {

    public final OkHttpClient httpClient;
    public final Retrofit retrofit;
    public final RequestContext transport;
    /**
     * One array from ExecutorFactory.newExecutors; register hands this same reference to every
     * service.
     */
    public final ListenableExecutorService[] serviceExecutors;
    public final ImporterClient serviceController;

    public NetworkComponent() {
        ServerConfig serverConfig = ServerConfig.INSTANCE;
        // The executor name and the thread factory name are both "service.executor".
        serviceExecutors = ExecutorFactory.newExecutors("service.executor", 3, 1, new NamedThreadFactory("service.executor"));

        TlsConfiguration tlsConfiguration = new TlsConfiguration();
        ServerFallbackHostSupplier hostSupplier = ServerFallbackHostSupplier.INSTANCE;
        ServerPortSupplier portSupplier = ServerPortSupplier.INSTANCE;
        HostnameVerifyingTrustManagerFactory hostnameVerifyingTrustManagerFactory = new HostnameVerifyingTrustManagerFactory();
        // Hostname checking uses serverConfig.wildcardHost, while the HTTP base URL below uses
        // serverConfig.host.
        hostnameVerifyingTrustManagerFactory.expectedHostname = serverConfig.wildcardHost;
        tlsConfiguration.trustManagerFactory = hostnameVerifyingTrustManagerFactory;
        // The transport receives its TLS settings, codec and host and port suppliers before it is
        // wrapped.
        RpcOioTransport rpcOioTransport = new RpcOioTransport("service.transport");
        rpcOioTransport.sslConfig = tlsConfiguration;
        rpcOioTransport.codec = new RpcCodec();
        rpcOioTransport.hostSupplier = hostSupplier;
        rpcOioTransport.portSupplier = portSupplier;
        rpcOioTransport.tracing = false;
        // sslEnabled follows serverConfig.tls, the same flag that picks https or http for the base
        // URL below.
        rpcOioTransport.sslEnabled = serverConfig.tls;
        // Services join this RequestContext later through addService in register.
        transport = new RequestContext(rpcOioTransport);
        transport.tracing = false;
        transport.mobileVersion = MobileVersion.valueOf("1.2.16");
        transport.protocol = 3;
        AbstractTask.track(transport);

        // HTTP client with two 6-second timeouts.
        TimeUnit unit = TimeUnit.SECONDS;
        // Retrofit is built with this same client and getHttpClient returns it, so both paths
        // share these timeouts.
        httpClient = new OkHttpClient.Builder().connectTimeout(6L, unit).readTimeout(6L, unit).build();

        // The Retrofit instance: callback executor, base URL (which must end in /) and the HTTP client.
        retrofit = new Retrofit.Builder()
                .callbackExecutor(ExecutorFactory.newDefaultExecutor("retrofit.executor", 1))
                .baseUrl((serverConfig.tls ? "https://" : "http://") + serverConfig.host + serverConfig.basePath)
                .client(httpClient)
                .build();

        // Built after retrofit because it keeps that instance.
        serviceController = new ImporterClient();
        serviceController.tracing = false;
        serviceController.retrofit = retrofit;
        // provideTask copies this mode into each AuthService it creates.
        serviceController.mode = 3;
        AbstractTask.track(serviceController);
    }

    /**
     * Generic, so callers get back the concrete type they passed in. It sets tracing from enabled
     * (every caller here passes false), gives the service the shared executors, adds it to
     * transport and tracks it, in that order.
     */
    public <T extends ServiceBase> T register(T service, final boolean enabled) {
        service.tracing = enabled;
        service.executors = serviceExecutors;
        transport.addService(service);
        AbstractTask.track(service);
        return service;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public RequestContext getTransport() {
        return transport;
    }

    public ImporterClient getServiceController() {
        return serviceController;
    }

    /**
     * Each call creates a new service and adds it to transport, so repeated calls leave more
     * services registered.
     */
    public AssetApi provideAssetApi() {
        return register(new MarketEventSubscriber(), false);
    }

    public ChartApi provideChartApi() {
        return register(new PricingService(), false);
    }

    public MarketDataApi provideMarketDataApi() {
        return register(new CompanyCacheClient(), false);
    }

    public OrderApi provideOrderApi() {
        return register(new CustomerServiceClient(), false);
    }

    public TradeApi provideTradeApi() {
        return register(new TradingServiceClient(), false);
    }

    /**
     * Last of the register-based providers; provideTask below does not go through transport.
     */
    public MessageApi provideMessageApi() {
        return register(new SystemService(), false);
    }

    /**
     * This client goes through serviceController rather than transport. api and mode are
     * copied once at call time, so later reassignments on serviceController do not reach clients
     * already created.
     */
    public SessionApi provideTask() {
        AuthService client = new AuthService();
        client.tracing = false;
        ImporterClient apiClient = serviceController;
        // api and mode are read from serviceController at the moment of this call.
        client.api = apiClient.api;
        client.mode = apiClient.mode;
        // Each call appends one more AuthService to pendingCalls.
        apiClient.pendingCalls.add(client);
        AbstractTask.track(client);
        return client;
    }

}
