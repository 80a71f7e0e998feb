/*
 * The constructor reads the network component, the app module and the manager module from the
 * Builder, wraps their factories as Providers, and passes those Providers into each members
 * injector. Injectors handed the same DoubleCheck Provider therefore share the one object it
 * caches. The Gson, event bus, HTTP client and request context Providers are not wrapped here, so
 * any caching of them rests with their factory or module. The Builder's fields must be set before
 * the constructor runs, since it reads them without checks.
 */
package app.inject.shared;

import app.activity.MainActivityMembersInjector;
import app.bulletin.AboutInjector;
import app.bulletin.CompanyAttentionPageInjector;
import app.bulletin.CompanyNewsPageInjector;
import app.bulletin.ControllerInjector;
import app.bulletin.PresenterInjector;
import app.cache.disk.DiskImageCache;
import app.cache.disk.DiskImageCacheInjector;
import app.cache.resource.ResourceImageCache;
import app.cache.resource.ResourceImageCacheInjector;
import app.chart.order.PricingChartFragmentMembersInjector;
import app.chart.order.QuotePresenterInjector;
import app.client.api.AssetApi;
import app.client.api.ChartApi;
import app.client.api.MarketDataApi;
import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.client.api.SessionApi;
import app.client.api.TradeApi;
import app.core.AppMembersInjector;
import app.customer.identity.AccountFragmentInjector;
import app.customer.identity.IdentityPresenterInjector;
import app.customer.identity.LoginPresenterInjector;
import app.customer.identity.RedirectFragmentInjector;
import app.di.component.*;
import app.event.bus.EventBus;
import app.invite.IdTable;
import app.invite.IntentHandler;
import app.invite.InviteComponent;
import app.invite.InviteController;
import app.invite.InviteStore;
import app.invite.impl.InviteStoreInjector;
import app.invite.impl.PushServiceMembersInjector;
import app.invite.impl.PushSetupMembersInjector;
import app.mobile.client.core.service.inject.messaging.MessagingServiceInjector;
import app.remoting.facade.RemotingService;
import app.remoting.recovery.AccountSessionMembersInjector;
import app.remoting.recovery.RemotingClient_MembersInjector;
import app.request.session.MembersInjector;
import app.service.RequestContext;
import app.setting.order.ChannelSettingViewInjector;
import app.setting.order.OrderSettingMembersInjector;
import app.setting.order.OrderSettingViewInjector;
import app.setting.order.ScreenInjector;
import app.setting.order.SettingViewInjector;
import app.setting.order.SymbolSettingMembersInjector;
import app.trading.order.ExecutionHistoryInjector;
import app.trading.order.FieldInjector;
import app.trading.order.OrderHistoryInjector;
import app.trading.order.OrdersFragmentMembersInjector;
import app.trading.order.PortfolioFragment_MembersInjector;
import app.trading.order.ViewInjector;
import app.ui.utility.SplashScreenMembersInjector;
import app.ui.utility.TabScreenMembersInjector;
import app.ui.utility.TicketProcessorInjector;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import view.registry.ViewManagerInjector;

/**
 * The application component: one members injector per injected class, built once from the three
 * modules MainApplication hands to the Builder. Managers, remote clients and the shared buses are
 * created once (DoubleCheck) and shared by every injector; each injection asks for a new
 * controller.
 */
public final class AppComponent implements ComponentMarker {

  /**
   * The constructor takes an unused argument and sets nothing, so the caller assigns the three
   * public fields directly.
   */
  public static final class Builder {
    public NetworkComponent networkComponent;
    /**
     * This type is app.di.component.AppComponent, not this class. They share a simple name, hence
     * the full qualification.
     */
    public app.di.component.AppComponent appModule;
    public ManagerModule managerModule;

    public Builder(Object unused) {
    }
  }

  /**
   * Raw MembersInjector types, so injectMembers accepts any instance with no compile-time type
   * check. Each field is final and set once in the constructor.
   */
  public final dagger.MembersInjector applicationInjector, mainActivityInjector, viewManagerInjector,
      transferTaskInjector, splashScreenInjector, tabScreenInjector, webPageTaskInjector, injector,
      pricingSpeedViewInjector, membersInjector, invitePresenterInjector, identityInjector,
      accountFragmentInjector, redirectFragmentInjector, quotePresenterInjector,
      pricingChartFragmentInjector, placeOrderViewInjector, viewInjector, pendingOrderPageInjector,
      orderHistoryScreenInjector, executionHistoryPageInjector, portfolioInjector,
      companyMenuInjector, bulletinInjector, companyNewsPageInjector, companyAttentionPageInjector,
      aboutInjector, orderViewInjector, symbolSettingInjector, mailSettingInjector, pushViewInjector,
      screenInjector, channelViewInjector, accountSessionInjector, remotingClientInjector,
      settingStoreInjector, pushServiceInjector, messagingServiceInjector,
      resourceImageCacheInjector, diskImageCacheInjector;

  /**
   * The second argument is never read.
   */
  public AppComponent(Builder builder, Object unused) {
    final NetworkComponent network = builder.networkComponent;
    // If appModule is null, the bound method reference module::getDispatcher below throws
    // NullPointerException at once, because a bound reference evaluates its receiver when created.
    final app.di.component.AppComponent module = builder.appModule;
    // The same holds for managers and the two method references built from it.
    final ManagerModule managers = builder.managerModule;

    // Not wrapped in DoubleCheck. Every get goes to the factory, so whether injectors share one
    // Gson depends on that factory.
    final Provider<Gson> gson = new EventBusFactory(module);
    // Each get calls module.getDispatcher(). One shared bus is returned only if the module returns
    // the same object each time.
    final Provider<EventBus> bus = module::getDispatcher;
    final Provider<OkHttpClient> httpClient = new HttpClientFactory(network);
    final Provider<RequestContext> transport = new ServiceFactory(network);
    // From here on, DoubleCheck creates the object on the first get and returns that same object
    // on every later get, across threads. Each injector taking assetApi therefore receives one
    // shared instance.
    final Provider<AssetApi> assetApi = DoubleCheck.provider(new ProvideAssetApiFactory(network));
    // Factory names do not follow their types here: this ChartApi comes from
    // SessionComponentProvider. Go by the type argument.
    final Provider<ChartApi> chartApi = DoubleCheck.provider(new SessionComponentProvider(network));
    final Provider<MarketDataApi> marketDataApi = DoubleCheck.provider(new ProvideMarketDataApiFactory(network));
    final Provider<OrderApi> orderApi = DoubleCheck.provider(new ProvideOrderApiFactory(network));
    final Provider<TradeApi> tradeApi = DoubleCheck.provider(new TradeApiProvider(network));
    final Provider<MessageApi> messageApi = DoubleCheck.provider(new MessageApiProvider(network));
    // This is the client-side app.client.api.SessionApi, separate from the
    // app.remoting.facade.SessionApi provider below.
    final Provider<SessionApi> sessionApi = DoubleCheck.provider(new ProvideTaskFactory(network));
    final Provider<IntentHandler> affiliate = DoubleCheck.provider(new AffiliateManagerProvider(managers));
    final Provider<DiskImageCache> diskCache = DoubleCheck.provider(new CacheManagerProvider(managers));
    // The cast gives the method reference a Provider target type so that DoubleCheck.provider can
    // infer its type argument.
    final Provider<InviteController> device = DoubleCheck.provider((Provider<InviteController>) managers::createDeviceManager);
    final Provider<ResourceImageCache> images = DoubleCheck.provider(new ImageManagerProvider(managers));
    final Provider<InviteComponent> messages = DoubleCheck.provider(new MessageManagerProvider(managers));
    final Provider<RemotingService> remoting = DoubleCheck.provider((Provider<RemotingService>) managers::createRemotingManager);
    final Provider<IdTable> resources = DoubleCheck.provider(new ResourceManagerProvider(managers));
    // Fully qualified to keep it apart from the imported client SessionApi.
    final Provider<app.remoting.facade.SessionApi> session = DoubleCheck.provider(new SessionManagerProvider(managers));
    final Provider<InviteStore> storage = DoubleCheck.provider(new StorageManagerProvider(managers));

    // remoting and resources here are the same cached instances that the view manager, transfer
    // task and push setup injectors receive.
    applicationInjector = new AppMembersInjector(bus, device, remoting, resources, transport);
    mainActivityInjector = new MainActivityMembersInjector(bus, affiliate);
    viewManagerInjector = new ViewManagerInjector(gson, bus, remoting, resources);
    // Takes fourteen Providers, including all seven remote APIs. Arguments must follow the
    // constructor's parameter order, and since most have distinct types, a swap usually fails to
    // compile.
    transferTaskInjector = new MembersInjector(sessionApi, httpClient, device, messages, session, storage,
        remoting, resources, assetApi, messageApi, marketDataApi, chartApi, tradeApi, orderApi);
    // Each screen injector from here on gets its own new factory over module, not wrapped in
    // DoubleCheck. Wrapping one would make every injection of that screen share a single
    // controller.
    splashScreenInjector = new SplashScreenMembersInjector(new ProvideSplashUtilityControllerFactory(module));
    tabScreenInjector = new TabScreenMembersInjector(new ProvideTabControllerFactory(module));
    webPageTaskInjector = new TicketProcessorInjector(new ProvideTicketUrlProcessorFactory(module));
    injector = new LoginPresenterInjector(new LoginControllerProvider(module));
    // Fully qualified because the imported ControllerInjector is the app.bulletin one, used for
    // companyMenuInjector.
    pricingSpeedViewInjector = new app.chart.order.ControllerInjector(new PricingSpeedControllerProvider(module));
    // Fully qualified for the same reason: the imported PresenterInjector is app.bulletin's.
    membersInjector = new app.customer.identity.PresenterInjector(new ProvideVerifyControllerFactory(module));
    // This field holds an InviteStoreInjector, built from shared Providers rather than a module
    // factory.
    invitePresenterInjector = new InviteStoreInjector(gson, bus, httpClient, storage);
    identityInjector = new IdentityPresenterInjector(new RepositoryFactory(module));
    accountFragmentInjector = new AccountFragmentInjector(new ProvideAccountControllerFactory(module));
    redirectFragmentInjector = new RedirectFragmentInjector(new CustomerRedirectControllerProvider(module));
    quotePresenterInjector = new QuotePresenterInjector(new QuoteLoadTaskProvider(module));
    pricingChartFragmentInjector = new PricingChartFragmentMembersInjector(new ProvideChartControllerFactory(module));
    placeOrderViewInjector = new ViewInjector(new PlaceOrderControllerProvider(module));
    viewInjector = new FieldInjector(new ModifyOrderControllerProvider(module));
    pendingOrderPageInjector = new OrdersFragmentMembersInjector(new PendingOrderControllerProvider(module));
    orderHistoryScreenInjector = new OrderHistoryInjector(new OrderHistoryControllerProvider(module));
    executionHistoryPageInjector = new ExecutionHistoryInjector(new ProvideExecutionHistoryControllerFactory(module));
    portfolioInjector = new PortfolioFragment_MembersInjector(new PortfolioControllerProvider(module));
    companyMenuInjector = new ControllerInjector(new CompanyMenuControllerProvider(module));
    bulletinInjector = new PresenterInjector(new ProvideBulletinControllerFactory(module));
    companyNewsPageInjector = new CompanyNewsPageInjector(new CompanyNewsControllerProvider(module));
    companyAttentionPageInjector = new CompanyAttentionPageInjector(new ProvideCompanyAttentionControllerFactory(module));
    aboutInjector = new AboutInjector(new ProvideAboutControllerFactory(module));
    orderViewInjector = new OrderSettingViewInjector(new OrderSettingLoaderProvider(module));
    symbolSettingInjector = new SymbolSettingMembersInjector(new ProvideSymbolSettingControllerFactory(module));
    mailSettingInjector = new OrderSettingMembersInjector(new MailSettingControllerProvider(module));
    pushViewInjector = new SettingViewInjector(new PushSettingControllerProvider(module));
    screenInjector = new ScreenInjector(new ProvideGraphSettingControllerFactory(module));
    channelViewInjector = new ChannelSettingViewInjector(new ProvideChannelSettingControllerFactory(module));
    // Gets the HTTP client and three cached APIs, sharing the device and storage managers with
    // other injectors.
    accountSessionInjector = new AccountSessionMembersInjector(bus, httpClient, device, storage, sessionApi, messageApi, orderApi);
    remotingClientInjector = new RemotingClient_MembersInjector(bus, device, session, messageApi, orderApi);
    // This field holds a PushSetupMembersInjector, which shares the image and resource managers.
    settingStoreInjector = new PushSetupMembersInjector(bus, images, device, resources);
    pushServiceInjector = new PushServiceMembersInjector(gson, bus, storage);
    // Takes only the event bus.
    messagingServiceInjector = new MessagingServiceInjector(bus);
    // Gets the cached DiskImageCache Provider alongside Gson, the HTTP client and the resource
    // manager.
    resourceImageCacheInjector = new ResourceImageCacheInjector(gson, httpClient, diskCache, resources);
    // Receives the same cached device manager as the application injector.
    diskImageCacheInjector = new DiskImageCacheInjector(bus, device);
  }
}
