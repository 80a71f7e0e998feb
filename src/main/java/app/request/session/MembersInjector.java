/*
 * Dagger members injector for AbstractTransferTask. It takes one javax.inject Provider per
 * injected field through its constructor. On injectMembers it calls each provider's get and
 * assigns the result to the matching field of the task. Whether get hands back a new or a shared
 * object is up to each provider's binding.
 */
package app.request.session;

import app.client.api.AssetApi;
import app.client.api.ChartApi;
import app.client.api.MarketDataApi;
import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.client.api.SessionApi;
import app.client.api.TradeApi;
import app.invite.IdTable;
import app.invite.InviteComponent;
import app.invite.InviteController;
import app.invite.InviteStore;
import app.remoting.facade.RemotingService;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class MembersInjector
        implements dagger.MembersInjector<AbstractTransferTask> {

    /**
     * Supplies app.client.api.SessionApi and is assigned to the task's fileStore. Several
     * providers here are named after a different role than the type they supply, so use the type
     * argument and injectMembers to see which field each one fills.
     */
    public final Provider<SessionApi> provider;

    public final Provider<OkHttpClient> httpClientProvider;

    public final Provider<InviteController> localStoreProvider;

    public final Provider<InviteComponent> cacheStoreProvider;

    /**
     * Fully qualified because its simple name clashes with the imported app.client.api.SessionApi;
     * this provider fills accountSession.
     */
    public final Provider<app.remoting.facade.SessionApi>
            accountSessionProvider;

    public final Provider<InviteStore>
            dataStoreProvider;

    public final Provider<RemotingService> remoteGatewayProvider;

    public final Provider<IdTable> syncStoreProvider;

    public final Provider<AssetApi> taskQueueProvider;

    public final Provider<MessageApi> configProviderProvider;

    public final Provider<MarketDataApi> requestBuilderProvider;

    public final Provider<ChartApi> retryPolicyProvider;
    public final Provider<TradeApi> responseHandlerProvider;
    public final Provider<OrderApi> resultCacheProvider;

    /**
     * Each argument is stored as given with no null check, so a null provider fails only when
     * injectMembers calls it.
     */
    public MembersInjector(
            Provider<SessionApi> provider,
            Provider<OkHttpClient> httpClientProvider, Provider<InviteController> localStoreProvider,
            Provider<InviteComponent> cacheStoreProvider,
            Provider<app.remoting.facade.SessionApi> accountSessionProvider,
            Provider<InviteStore> dataStoreProvider, Provider<RemotingService> remoteGatewayProvider,
            Provider<IdTable> syncStoreProvider, Provider<AssetApi> taskQueueProvider,
            Provider<MessageApi> configProviderProvider,
            Provider<MarketDataApi> requestBuilderProvider, Provider<ChartApi> retryPolicyProvider,
            Provider<TradeApi> responseHandlerProvider, Provider<OrderApi> resultCacheProvider
    ) {
        this.provider = provider;
        this.httpClientProvider = httpClientProvider;
        this.localStoreProvider = localStoreProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.accountSessionProvider = accountSessionProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.remoteGatewayProvider = remoteGatewayProvider;
        this.syncStoreProvider = syncStoreProvider;
        this.taskQueueProvider = taskQueueProvider;
        this.configProviderProvider = configProviderProvider;
        this.requestBuilderProvider = requestBuilderProvider;
        this.retryPolicyProvider = retryPolicyProvider;
        this.responseHandlerProvider = responseHandlerProvider;
        this.resultCacheProvider = resultCacheProvider;
    }

    @Override
    public void injectMembers(AbstractTransferTask instance) {
        // A null task is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are filled in declaration order. If a provider's get throws, the fields
            // before it stay assigned and the rest keep their previous values.
            instance.fileStore = this.provider.get();
            instance.httpClient = this.httpClientProvider.get();
            instance.localStore = this.localStoreProvider.get();
            instance.cacheStore = this.cacheStoreProvider.get();
            instance.accountSession = this.accountSessionProvider.get();
            instance.dataStore = this.dataStoreProvider.get();
            instance.remoteGateway = this.remoteGatewayProvider.get();
            instance.syncStore = this.syncStoreProvider.get();
            instance.taskQueue = this.taskQueueProvider.get();
            instance.configProvider = this.configProviderProvider.get();
            instance.requestBuilder = this.requestBuilderProvider.get();
            instance.retryPolicy = this.retryPolicyProvider.get();
            instance.responseHandler = this.responseHandlerProvider.get();
            instance.resultCache = this.resultCacheProvider.get();
        }
    }
}
