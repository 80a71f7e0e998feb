/*
 * Holds the objects every controller shares and hands out controllers wired to them. The shared
 * objects are one Gson, one SessionExecutor, one PageCache and one DefaultEventBus, all built once
 * when the component is constructed. Each provide method creates a new instance with no arguments
 * and passes it through injectMembers, which sets four shared fields, turns tracing off and passes
 * the object to AbstractTask.track. Two calls therefore give two distinct controllers with the
 * same collaborators. The constructor tracks the dispatcher first, links the executor and cache to
 * it before tracking them, then queues one task on each. The getters return the shared objects
 * typed by their interfaces.
 */
package app.di.component;

import app.bulletin.AboutController;
import app.bulletin.BulletinController;
import app.bulletin.CompanyAttentionController;
import app.bulletin.CompanyMenuController;
import app.bulletin.CompanyNewsController;
import app.cache.CacheService;
import app.cache.impl.PageCache;
import app.chart.model2.AbstractTask;
import app.chart.order.ChartController;
import app.chart.order.PricingSpeedController;
import app.chart.order.QuoteLoadTask;
import app.customer.identity.AccountController;
import app.customer.identity.CustomerRedirectController;
import app.customer.identity.IdentityController;
import app.customer.identity.LoginController;
import app.customer.identity.VerifyController;
import app.data.cache.PageRepository;
import app.data.cache.executor.SessionExecutor;
import app.event.bus.EventBus;
import app.event.bus.impl.DefaultEventBus;
import app.request.session.AbstractTransferTask;
import app.setting.order.ChannelSettingController;
import app.setting.order.GraphSettingController;
import app.setting.order.MailSettingController;
import app.setting.order.OrderSettingLoader;
import app.setting.order.PushSettingController;
import app.setting.order.SymbolSettingController;
import task.scheduled.delay.ScheduledTask;
import task.scheduled.delay.Delay;
import app.trading.order.ExecutionHistoryController;
import app.trading.order.ModifyOrderController;
import app.trading.order.OrderHistoryController;
import app.trading.order.PendingOrderController;
import app.trading.order.PlaceOrderController;
import app.trading.order.PortfolioController;
import app.ui.utility.SplashUtilityController;
import app.ui.utility.TabController;
import app.ui.utility.TicketUrlProcessor;

import java.util.concurrent.TimeUnit;
import com.google.gson.Gson;

public class AppComponent {

    /**
     * A Gson instance. It is copied into each injected target's eventBus field and returned by
     * getEventBus, so EventBusFactory hands out this same object.
     */
    public final Gson eventBus = new Gson();

    /**
     * Built in the constructor under the name "controller.scheduler". It reaches targets as
     * connectionState and is exposed as a CacheService by getScheduler.
     */
    public final PageCache controllerScheduler;
    /**
     * Built under the name "controller.executor". It reaches targets as their dispatcher field and
     * is exposed as a PageRepository by getController.
     */
    public final SessionExecutor controllerExecutor;
    /**
     * Linked into the executor's lifecycle and the cache's scheduler, copied into targets as
     * settings, and returned by getDispatcher.
     */
    public final DefaultEventBus dispatcher = new DefaultEventBus();

    public AppComponent() {
        // Tracked before anything else, so it is already registered when the executor and cache
        // that point at it are tracked.
        AbstractTask.track(dispatcher);

        controllerExecutor = new SessionExecutor("controller.executor", 1);
        controllerScheduler = new PageCache("controller.scheduler", 1);

        // Each collaborator gets its link to dispatcher before its own track call, so it is
        // tracked in its wired state.
        controllerExecutor.lifecycle = dispatcher;
        AbstractTask.track(controllerExecutor);
        controllerScheduler.scheduler = dispatcher;
        AbstractTask.track(controllerScheduler);

        // Constant instances used as the bodies of the two startup tasks below.
        final NoOpRunnable cleaner = NoOpRunnable.INSTANCE;
        final NullCallable placeholder = NullCallable.INSTANCE;
        // Warm up both worker threads: an immediate task on the scheduler and an empty submission on the executor.
        StringBuilder builder = new StringBuilder(64).append(':').append("warmup").append(':').append(controllerScheduler.policy.nextId());
        // A zero delay makes the task due at once.
        Delay delay = Delay.of(0L, TimeUnit.MILLISECONDS);
        // The task id is ':' + "warmup" + ':' + the cache policy's next id. If nextId returns 7,
        // the id is ":warmup:7", and each constructed component draws a new id.
        controllerScheduler.store.schedule(new ScheduledTask(builder.toString(), cleaner, delay));
        // Queued after the scheduler task, with a null key.
        controllerExecutor.submitForKey(null, placeholder);
    }

    /**
     * Wires a controller to the shared objects and registers it with AbstractTask.track. The
     * target always leaves with tracing off, whatever it was before. The cast is unchecked: T is
     * inferred at the call site, so a wrong T only fails with ClassCastException where the result
     * is used.
     */
    public <T extends AbstractTransferTask> T injectMembers(final AbstractTransferTask target) {
        // These assignments overwrite whatever the target held. Injecting the same object twice
        // rewires it to the same shared objects and tracks it again.
        target.eventBus = eventBus;
        target.dispatcher = controllerExecutor;
        target.connectionState = controllerScheduler;
        target.settings = dispatcher;
        target.tracing = false;
        // Tracking comes after every field is set, so a tracked target is always fully wired.
        AbstractTask.track(target);
        return (T) target;
    }

    /**
     * Builds a new TicketUrlProcessor on each call. The value injectMembers returns is ignored
     * because it is the same object as result.
     */
    public TicketUrlProcessor provideTicketUrlProcessor() {
        TicketUrlProcessor result = new TicketUrlProcessor();
        injectMembers(result);
        return result;
    }

    /**
     * Returns the one DefaultEventBus typed as EventBus; every call gives the same instance.
     */
    public EventBus getDispatcher() {
        return dispatcher;
    }

    /**
     * Returns the SessionExecutor as a PageRepository. It is the object injected into targets as
     * dispatcher.
     */
    public PageRepository getController() {
        return controllerExecutor;
    }

    /**
     * Returns the PageCache as a CacheService. It is the object injected into targets as
     * connectionState.
     */
    public CacheService getScheduler() {
        return controllerScheduler;
    }

    /**
     * Always the Gson created with the component.
     */
    public Gson getEventBus() {
        return eventBus;
    }

    /**
     * Like every provide method here, builds a fresh controller per call and wires it through
     * injectMembers. Nothing is cached, so a caller that needs one shared controller must keep the
     * returned object.
     */
    public CustomerRedirectController provideCustomerRedirectController() {
        CustomerRedirectController result = new CustomerRedirectController();
        injectMembers(result);
        return result;
    }

    public QuoteLoadTask provideQuoteLoadTask() {
        QuoteLoadTask result = new QuoteLoadTask();
        injectMembers(result);
        return result;
    }

    public PricingSpeedController providePricingSpeedController() {
        PricingSpeedController result = new PricingSpeedController();
        injectMembers(result);
        return result;
    }

    public TabController provideTabController() {
        TabController result = new TabController();
        injectMembers(result);
        return result;
    }

    public ChartController provideChartController() {
        ChartController result = new ChartController();
        injectMembers(result);
        return result;
    }

    public PushSettingController providePushSettingController() {
        PushSettingController result = new PushSettingController();
        injectMembers(result);
        return result;
    }

    public GraphSettingController provideGraphSettingController() {
        GraphSettingController result = new GraphSettingController();
        injectMembers(result);
        return result;
    }

    public CompanyMenuController provideCompanyMenuController() {
        CompanyMenuController result = new CompanyMenuController();
        injectMembers(result);
        return result;
    }

    public MailSettingController provideMailSettingController() {
        MailSettingController result = new MailSettingController();
        injectMembers(result);
        return result;
    }

    public IdentityController provideIdentityController() {
        IdentityController result = new IdentityController();
        injectMembers(result);
        return result;
    }

    public ChannelSettingController provideChannelSettingController() {
        ChannelSettingController result = new ChannelSettingController();
        injectMembers(result);
        return result;
    }

    public OrderSettingLoader provideOrderSettingLoader() {
        OrderSettingLoader result = new OrderSettingLoader();
        injectMembers(result);
        return result;
    }

    public PendingOrderController providePendingOrderController() {
        PendingOrderController result = new PendingOrderController();
        injectMembers(result);
        return result;
    }

    public VerifyController provideVerifyController() {
        VerifyController result = new VerifyController();
        injectMembers(result);
        return result;
    }

    public LoginController provideLoginController() {
        LoginController result = new LoginController();
        injectMembers(result);
        return result;
    }

    public OrderHistoryController provideOrderHistoryController() {
        OrderHistoryController result = new OrderHistoryController();
        injectMembers(result);
        return result;
    }

    public PortfolioController providePortfolioController() {
        PortfolioController result = new PortfolioController();
        injectMembers(result);
        return result;
    }

    public SymbolSettingController provideSymbolSettingController() {
        SymbolSettingController result = new SymbolSettingController();
        injectMembers(result);
        return result;
    }

    public CompanyAttentionController provideCompanyAttentionController() {
        CompanyAttentionController result = new CompanyAttentionController();
        injectMembers(result);
        return result;
    }

    public CompanyNewsController provideCompanyNewsController() {
        CompanyNewsController result = new CompanyNewsController();
        injectMembers(result);
        return result;
    }

    public AboutController provideAboutController() {
        AboutController result = new AboutController();
        injectMembers(result);
        return result;
    }

    public BulletinController provideBulletinController() {
        BulletinController result = new BulletinController();
        injectMembers(result);
        return result;
    }

    public PlaceOrderController providePlaceOrderController() {
        PlaceOrderController result = new PlaceOrderController();
        injectMembers(result);
        return result;
    }

    public SplashUtilityController provideSplashUtilityController() {
        SplashUtilityController result = new SplashUtilityController();
        injectMembers(result);
        return result;
    }

    public ModifyOrderController provideModifyOrderController() {
        ModifyOrderController result = new ModifyOrderController();
        injectMembers(result);
        return result;
    }

    public AccountController provideAccountController() {
        AccountController result = new AccountController();
        injectMembers(result);
        return result;
    }

    /**
     * Last of the provide methods. Each provide method builds a new controller, and none differs
     * from the others beyond the type it constructs.
     */
    public ExecutionHistoryController provideExecutionHistoryController() {
        ExecutionHistoryController result = new ExecutionHistoryController();
        injectMembers(result);
        return result;
    }
}
