package app.di.component;

import app.analytics.ServerConfig;
import app.cache.company.CompanyCacheClient;
import app.chart.model2.AbstractTask;
import app.client.ApiClient;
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
import app.session.remote.SessionServiceClient;
import app.threads.NamedThreadFactory;
import app.tls.impl.HostnameVerifyingTrustManagerFactory;
import app.tls.impl.TlsConfiguration;
import app.trading.remote.TradingServiceClient;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;
import pricing.subscription.PricingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Builds the network stack once: the RPC transport with its service executors, the HTTP client,
 * and the ApiClient around retrofit. Services created later attach to these shared objects.
 */
public class NetworkComponent {

    public final k.a0 httpClient;
    public final n.e0 retrofit;
    public final RequestContext transport;
    public final ListenableExecutorService[] serviceExecutors;
    public final ApiClient serviceController;

    public NetworkComponent() {
        ServerConfig serverConfig = ServerConfig.INSTANCE;
        serviceExecutors = ExecutorFactory.newExecutors("service.executor", 3, 1, new NamedThreadFactory("service.executor"));

        TlsConfiguration tlsConfiguration = new TlsConfiguration();
        HostSupplier hostSupplier = HostSupplier.INSTANCE;
        PortSupplier portSupplier = PortSupplier.INSTANCE;
        HostnameVerifyingTrustManagerFactory hostnameVerifyingTrustManagerFactory = new HostnameVerifyingTrustManagerFactory();
        // The trust manager checks against serverConfig.wildcardHost, while the HTTP base URL
        // below is built from serverConfig.host.
        hostnameVerifyingTrustManagerFactory.expectedHostname = serverConfig.wildcardHost;
        tlsConfiguration.trustManagerSource = hostnameVerifyingTrustManagerFactory;
        RpcOioTransport rpcOioTransport = new RpcOioTransport("service.transport");
        rpcOioTransport.sslConfig = tlsConfiguration;
        rpcOioTransport.codec = new RpcCodec();
        rpcOioTransport.hostSupplier = hostSupplier;
        rpcOioTransport.portSupplier = portSupplier;
        // The transport starts disabled. register lets callers choose per service, and every
        // provide* method here passes false.
        rpcOioTransport.enabled = false;
        rpcOioTransport.sslEnabled = true;
        transport = new RequestContext(rpcOioTransport);
        transport.enabled = false;
        transport.mobileVersion = MobileVersion.valueOf("1.2.16");
        transport.protocol = 3;
        AbstractTask.track(transport);

        // HTTP client with two 6-second timeouts.
        final k.a0.a clientBuilder = new k.a0.a();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.s_2 = k.j0.c_2.b("timeout", 6L, unit);
        clientBuilder.r_2 = k.j0.c_2.b("timeout", 6L, unit);

        n.e0.a retrofitBuilder = new n.e0.a();
        retrofitBuilder.f = ExecutorFactory.newDefaultExecutor("retrofit.executor", 1);
        String baseUrl = new StringBuilder().append("https://").append(serverConfig.host).append(serverConfig.basePath).toString();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        k.w httpUrl = k.w.l.c(baseUrl);
        List<String> pathSegments = httpUrl.g;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        retrofitBuilder.c = httpUrl;
        httpClient = new k.a0(clientBuilder);
        retrofitBuilder.b = httpClient;

        // Assemble the Retrofit instance: callback executor, call adapter factories and converter factories.
        if (retrofitBuilder.c == null) {
            throw new IllegalStateException("Base URL required.");
        }
        Executor configuredExecutor = retrofitBuilder.f;
        // An executor set on the builder wins, and the other source is asked only when
        // retrofitBuilder.f is null.
        Executor callbackExecutor = configuredExecutor == null ? retrofitBuilder.a.a() : configuredExecutor;
        ArrayList callAdapterFactories = new ArrayList<>(retrofitBuilder.e);
        n.z platform = retrofitBuilder.a;
        n.i_2 defaultCallAdapterFactory = new n.i_2(callbackExecutor);
        // Builder-supplied adapters stay first. The defaults are appended after them: two when
        // platform.a is set, otherwise one.
        callAdapterFactories.addAll(platform.a ? Arrays.asList(new n.e_2.a[]{n.g_2.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
        // The capacity is exact: one built-in converter, the builder's own, and one more when the
        // flag is set. For example, 2 builder converters with the flag set give 4.
        ArrayList converterFactories = new ArrayList<>(retrofitBuilder.d.size() + 1 + (retrofitBuilder.a.a ? 1 : 0));
        converterFactories.add(new n.c_2());
        converterFactories.addAll(retrofitBuilder.d);
        converterFactories.addAll(retrofitBuilder.a.a ? Collections.singletonList(n.v.a) : Collections.emptyList());
        // The unmodifiable wrappers are views over local lists that no other code holds, so they
        // cannot change afterwards.
        retrofit = new n.e0(httpClient, retrofitBuilder.c, Collections.unmodifiableList(converterFactories), Collections.unmodifiableList(callAdapterFactories), callbackExecutor,
                false);

        serviceController = new ApiClient();
        serviceController.enabled = false;
        serviceController.retrofit = retrofit;
        // provideTask copies this value into each session client, so every session client starts
        // with mode 3.
        serviceController.mode = 3;
        AbstractTask.track(serviceController);
    }

    /**
     * Each call adds the given service to transport and tracks it, so calling a provide* method
     * twice registers two separate services.
     */
    public <T extends ServiceBase> T register(T service, final boolean enabled) {
        service.enabled = enabled;
        service.executors = serviceExecutors;
        transport.addService(service);
        AbstractTask.track(service);
        return service;
    }

    public n.e0 getRetrofit() {
        return retrofit;
    }

    public k.a0 getHttpClient() {
        return httpClient;
    }

    public RequestContext getTransport() {
        return transport;
    }

    public ApiClient getServiceController() {
        return serviceController;
    }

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

    public MessageApi provideMessageApi() {
        return register(new SystemService(), false);
    }

    /**
     * This client goes through serviceController rather than transport. delegate and mode are
     * copied once at call time, so later reassignments on serviceController do not reach clients
     * already created.
     */
    public SessionApi provideTask() {
        SessionServiceClient client = new SessionServiceClient();
        client.enabled = false;
        ApiClient apiClient = serviceController;
        client.delegate = apiClient.delegate;
        client.mode = apiClient.mode;
        apiClient.clients.add(client);
        AbstractTask.track(client);
        return client;
    }

}
