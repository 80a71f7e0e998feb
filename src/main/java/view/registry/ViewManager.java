/*
 * Creates, caches and shows screens for one activity. The constructor injects collaborators and
 * records each built-in screen class in the shared registry; doStart then merges a JSON resource's
 * settings into that registry, subscribes to the event bus and tracks the widget manager. open2
 * asks create2 for a session (reused from viewStates when cacheable, otherwise built by
 * instantiate2 from the registry row), optionally checks connectivity, replaces the record shown
 * for its tab section and commits one fragment transaction. Events fan out to each tab's record,
 * and awaitTermination unsubscribes before shutting the widget manager down.
 */
package view.registry;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.activity.BaseActivity;
import app.analytics.AnalyticsReporter;
import app.bulletin.AboutFragment;
import app.bulletin.BulletinFragment;
import app.bulletin.CompanyAttentionPage;
import app.bulletin.CompanyMenuViewController;
import app.bulletin.CompanyNewsPage;
import app.chart.model2.AbstractTask;
import app.chart.order.PricingChartFragment;
import app.chart.order.PricingSpeedView;
import app.chart.order.QuotePresenter;
import app.customer.identity.AccountFragment;
import app.customer.identity.IdentityPresenter;
import app.customer.identity.LoginPresenter;
import app.customer.identity.RedirectFragment;
import app.customer.identity.VerifyPresenter;
import app.event.bus.Event;
import app.event.bus.Event.Listener;
import app.event.bus.EventBus;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.invite.IdTable;
import app.remoting.facade.RemotingService;
import app.request.session.AbstractSession;
import app.session.model.Invoker;
import app.session.model.Model;
import app.session.model.Record;
import app.session.model.Record.RecordIdentity;
import app.session.model.Record.RecordMarker;
import app.session.model.Record.RecordVisitor;
import app.setting.order.ChannelSettingView;
import app.setting.order.GraphSettingScreen;
import app.setting.order.MailSettingPresenter;
import app.setting.order.OrderSettingView;
import app.setting.order.PushSettingView;
import app.setting.order.SymbolSettingPresenter;
import app.state.NavigationTarget;
import app.state.RenderPlatform;
import app.trading.order.ExecutionHistoryPage;
import app.trading.order.ModifyOrderFragment;
import app.trading.order.OrderHistoryScreen;
import app.trading.order.PendingOrderPage;
import app.trading.order.PlaceOrderView;
import app.trading.order.PortfolioFragment;
import app.ui.utility.SplashScreen;
import app.ui.utility.TabScreen;
import app.ui.utility.WebPageRequest;
import app.ui.utility.WebPageTask;
import app.ui.view.support.ActivityHelper;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import app.util.core.check.CheckException;
import e.a.a.a.h.e.executor.TwoKeyCache;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;


import jp.lightfx.fx.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.Gson;

public class ViewManager extends AbstractTask implements RecordVisitor, Listener {
  public static final Logger LOG = LoggerFactory.getLogger(ViewManager.class);

  public final Invoker.InvokerTag widgetManager;

  /**
   * The Gson instance that doStart uses to parse the view settings.
   */
  public Gson eventBus;

  /**
   * The event bus this manager subscribes to in doStart and leaves in awaitTermination.
   */
  public EventBus viewHost;

  public RemotingService remoter;

  public IdTable resourceLoader;

  /**
   * Current record per tab section; open2 replaces an entry only after its fragment transaction
   * commits.
   */
  public final ConcurrentMap<NavigationTarget.Section, Record> viewsByTab = new ConcurrentHashMap<>(32);
  /**
   * Sessions kept for reuse, holding only views whose cacheable setting resolves to true.
   */
  public final ConcurrentMap<RecordIdentity, AbstractSession> viewStates = new ConcurrentHashMap<>(32);
  public final TwoKeyCache<RecordIdentity, String, Object> viewRegistry = ViewConfig.sharedCache;
  public final BaseActivity context;

  /**
   * Assigned before the constructor body runs, so the metrics lookup at the end of the constructor
   * sees it.
   */
  public String tag = "view.manager";
  public MetricsRecorder executor;

  public ViewManager(BaseActivity context) {
    ready = false;
    // Built before injection and only started later, through track in doStart.
    widgetManager = new WidgetManager(context);
    this.context = context;

    ((AppComponent)SharedHolder.shared).viewManagerInjector.injectMembers(this);

    // Only the class key is set here, so these rows have no provider until doStart merges the JSON
    // settings; each new ViewManager repeats these writes into the static cache.
    viewRegistry.put2(TabScreen.TAB_ID, "class", TabScreen.class);
    viewRegistry.put2(CompanyNewsPage.screenKey, "class", CompanyNewsPage.class);
    viewRegistry.put2(CompanyMenuViewController.KEY, "class", CompanyMenuViewController.class);
    viewRegistry.put2(MailSettingPresenter.mailViewKey, "class", MailSettingPresenter.class);
    viewRegistry.put2(PushSettingView.KEY, "class", PushSettingView.class);
    viewRegistry.put2(AboutFragment.KEY, "class", AboutFragment.class);
    viewRegistry.put2(QuotePresenter.VIEW_ID, "class", QuotePresenter.class);
    viewRegistry.put2(PricingChartFragment.pricingChartScreen, "class", PricingChartFragment.class);
    viewRegistry.put2(LoginPresenter.VIEW_KEY, "class", LoginPresenter.class);
    viewRegistry.put2(OrderSettingView.KEY, "class", OrderSettingView.class);
    viewRegistry.put2(GraphSettingScreen.SCREEN_KEY, "class", GraphSettingScreen.class);
    viewRegistry.put2(PricingSpeedView.VIEW_ID, "class", PricingSpeedView.class);
    viewRegistry.put2(SplashScreen.SCREEN_ID, "class", SplashScreen.class);
    viewRegistry.put2(SymbolSettingPresenter.symbolViewKey, "class", SymbolSettingPresenter.class);
    viewRegistry.put2(VerifyPresenter.KEY, "class", VerifyPresenter.class);
    viewRegistry.put2(AccountFragment.ACTION, "class", AccountFragment.class);
    viewRegistry.put2(ChannelSettingView.KEY, "class", ChannelSettingView.class);
    viewRegistry.put2(IdentityPresenter.VIEW_KEY, "class", IdentityPresenter.class);
    viewRegistry.put2(RedirectFragment.ACTION, "class", RedirectFragment.class);
    viewRegistry.put2(BulletinFragment.screenKey, "class", BulletinFragment.class);
    viewRegistry.put2(PortfolioFragment.VIEW_KEY, "class", PortfolioFragment.class);
    viewRegistry.put2(CompanyAttentionPage.screenKey, "class", CompanyAttentionPage.class);
    viewRegistry.put2(PlaceOrderView.SCREEN_ID, "class", PlaceOrderView.class);
    viewRegistry.put2(ModifyOrderFragment.SCREEN_ID, "class", ModifyOrderFragment.class);
    viewRegistry.put2(PendingOrderPage.PENDING_ORDER_KEY, "class", PendingOrderPage.class);
    viewRegistry.put2(OrderHistoryScreen.VIEW_ID, "class", OrderHistoryScreen.class);
    viewRegistry.put2(ExecutionHistoryPage.HISTORY_KEY, "class", ExecutionHistoryPage.class);

    executor = MetricsRegistry.getOrCreate(tag);
  }

  @Override
  public void doStart() {
    final IdTable resLoader = this.resourceLoader;
    try {
      // Any throw, whether from parsing, an unknown class name or an unknown provider constant,
      // ends the loop; rows already written stay and the error is only logged.
      ViewConfig config = eventBus.fromJson(resLoader.formatName(R.raw.e, true), ViewConfig.class);
      for (ViewConfig.ViewConfigEntry e : config.getEntries()) {
        final RecordIdentity viewId = ViewIds.of(e.getId());
        for (final Map.Entry<String, String> param : e.getConfigs().entrySet()) {
          // Values are converted by key: class becomes a Class, provider a RenderPlatform
          // constant, attributes a map parsed with '&' and '=' as separators, and any other key,
          // such as url, stays a string.
          if (StringUtils.equalsNullSafe("class", param.getKey())) {
            viewRegistry.put2(viewId, param.getKey(), Class.forName(param.getValue()));
          } else if (StringUtils.equalsNullSafe("provider", param.getKey())) {
            viewRegistry.put2(viewId, param.getKey(), RenderPlatform.valueOf(param.getValue()));
          } else if (StringUtils.equalsNullSafe("attributes", param.getKey())) {
            viewRegistry.put2(viewId, param.getKey(), MapUtils.parseMap(param.getValue(), '&', '='));
          } else {
            viewRegistry.put2(viewId, param.getKey(), param.getValue());
          }
        }
      }
    } catch (Throwable e) {
      AnalyticsReporter.logException(tag, "setup()", e);
    }
    // Runs after the catch, so event delivery and widget tracking start even when the settings
    // failed to load.
    viewHost.register(this);
    track(widgetManager);
  }

  /**
   * Returns the cached session for viewId re-attached to the new invoker and model, or builds one;
   * null means the activity is finished or a step threw.
   */
  public <T extends Record> T create2(RecordIdentity invoker, RecordIdentity viewId, Model model, boolean intercept) {
    AbstractSession vcs = viewStates.get(viewId);
    if (vcs != null) {
      vcs.attachTo(this, invoker, model);
      return (T)vcs;
    }

    try {
      if (ActivityHelper.isBaseActivityFinished(context)) {
        return null;
      }
      ViewTransaction ft = new ViewTransaction();
      // If instantiate2 yields null, the resolveParam call below throws and the catch returns
      // null.
      vcs = this.instantiate2(viewId, model);
      // Non-cacheable views are set up and committed without entering viewStates, so each call
      // builds a new session.
      if (!vcs.resolveParam("cacheable", Boolean.FALSE)) {
        vcs.setup(this, invoker, vcs.model, ft, intercept);
        ft.commit(true);
        return (T)vcs;
      }
      // another caller may have cached an instance of this view first; reuse it then
      final AbstractSession cached = viewStates.putIfAbsent(viewId, vcs);
      // Only the caller whose putIfAbsent won sets up and commits the new session; a losing caller
      // drops its own instance and attaches to the winner's.
      if (cached == null) {
        vcs.setup(this, invoker, vcs.model, ft, intercept);
        ft.commit(true);
        return (T)vcs;
      }
      vcs = cached;
      vcs.attachTo(this, invoker, vcs.model);
      return (T)vcs;
    } catch (Throwable e) {
      // The two-argument remove drops the mapping only while it still holds this call's instance,
      // so another caller's cached session stays in place.
      viewStates.remove(viewId, vcs);
      AnalyticsReporter.logException(tag, "create(" + invoker + "," + viewId + ")", e);
      String message = "[" + tag + "]failed to create, view: " + viewId + ", model: " + model;
    }
    return null;
  }

  /**
   * Builds an unattached session from the registry row for viewId: NATIVE reflects on the class
   * key, WEB builds a WebPageTask, and any other provider, including none, gives null.
   */
  public <T extends Record> T instantiate2(RecordIdentity viewId, Model model) {
    try {
      // An unregistered viewId gives a null row, which throws below and is rethrown as
      // CheckException.
      Map<String, Object> entries = viewRegistry.map.get(viewId);
      RenderPlatform provider = (RenderPlatform)entries.get("provider");
      AbstractSession vcs = null;
      if (RenderPlatform.NATIVE == provider) {
        // newInstance needs an accessible no-argument constructor.
        vcs = (AbstractSession)((Class<?>)entries.get("class")).newInstance();
      } else if (RenderPlatform.WEB == provider) {
        vcs = new WebPageTask(viewId);
        if (model == null) {
          // A supplied model must already be a WebPageRequest, since it is cast below; a null one
          // is replaced.
          model = new WebPageRequest();
        }
        final String url = (String)entries.get("url");
        final Map<String, String> attrs = (Map<String, String>)entries.get("attributes");
        // Registry attributes are added to the request's postParams, and a non-empty url overrides
        // the model's.
        if (!MapUtils.isEmptyMap(attrs)) {
          ((WebPageRequest)model).postParams.putAll(attrs);
        }
        if (!StringUtils.isEmpty(url)) {
          ((WebPageRequest)model).url = url;
        }
      }
      if (vcs != null) {
        // For NATIVE the passed model is stored even when null; for WEB it is the possibly
        // substituted request.
        vcs.model = model;
      }
      return (T)vcs;
    } catch (Throwable e) {
      AnalyticsReporter.logException(tag, "instantiate(" + viewId + ")", e);
      throw new CheckException("failed to instantiate, view: " + viewId, e);
    }
  }

  /**
   * Shows viewId in its tab; returns null if the activity is finished, creation failed, the
   * connectivity check failed, or a step threw.
   */
  public <T extends Record> T open2(RecordIdentity invoker, RecordIdentity viewId, Model model) {
    try {
      if (ActivityHelper.isBaseActivityFinished(context)) {
        return null;
      }
      final AbstractSession vcs = create2(invoker, viewId, model, false);
      if (vcs == null) {
        return null;
      }
      // On a failed reconnect, recovery starts asynchronously and null is returned, while a
      // cacheable session stays in viewStates.
      if (vcs.resolveParam("ping_on_open", Boolean.FALSE)) {
        final RemotingResult result = remoter.reconnect(vcs, false);
        final boolean succeeded = result.isSuccessful();
        if (!succeeded) {
          remoter.recoverAsync(vcs, result);
        }
        if (!succeeded) {
          return null;
        }
      }
      NavigationTarget target = vcs.resolveTab();
      ViewTransaction ft = new ViewTransaction();
      Record oldView = viewsByTab.get(target.state);
      // The section's previous record is destroyed in the same transaction, unless it is this very
      // session, as when a cached session is reopened.
      if (oldView != null && oldView != vcs) {
        oldView.destroySession(invoker, viewId, ft);
      }
      vcs.createChild(invoker, viewId, ft);
      ft.commit(true);
      // Stored only after commit returns; if commit throws, the previous entry stays.
      viewsByTab.put(target.state, vcs);
      // Opening into any section other than MAIN also asks the MAIN record, if one exists, to
      // start now.
      if (target.state != NavigationTarget.Section.MAIN) {
        final Record v = viewForTab(NavigationTarget.Section.MAIN);
        if (v != null) {
          v.startNow();
        }
      }
      return (T)vcs;
    } catch (Throwable e) {
      AnalyticsReporter.logException(tag, "open(" + invoker + "," + viewId + ")", e);
      String message = "[" + tag + "]failed to open, view: " + viewId + ", model: " + model;
    }
    return null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + "]";
  }

  @Override
  public long awaitTermination(long timeout, TimeUnit unit) {
    // Unsubscribes first, so no events reach tab records during shutdown; the widget manager's
    // shutdown result is returned.
    viewHost.unregister(this);

    return shutdown(widgetManager, timeout, unit);
  }

  public final <T extends Record> T viewForTab(NavigationTarget.Section tab) {
    // A null section reads the TAB entry.
    return (T)viewsByTab.get(tab != null?tab:NavigationTarget.Section.TAB);
  }

  @Override
  public void onEvent(Event event) {
    // Iterating the ConcurrentHashMap values does not throw if open2 replaces an entry meanwhile;
    // a record may or may not get the event, depending on timing.
    for (Record v : viewsByTab.values()) {
      v.onEvent(event);
    }
  }

  /** Lazily begins a transaction on the activity's manager and commits it on request. */
  public final class ViewTransaction implements RecordMarker {
    public android.support.v4.app.FragmentTransaction transaction;

    /**
     * Synchronized so concurrent first calls begin only one transaction; later calls return that
     * same instance.
     */
    public synchronized android.support.v4.app.FragmentTransaction getTransaction() {
      if (transaction == null) {
        transaction = getSession().beginTransaction();
      }
      return transaction;
    }

    public synchronized void commit(boolean isStateSafe) {
      // Nothing is committed when no transaction was begun, when context is null, or when the
      // manager is destroyed. The transaction field is not cleared afterwards.
      if (transaction != null && context != null && !getSession().isDestroyed()) {
        // create2 and open2 both pass true, committing with commitAllowingStateLoss.
        if (isStateSafe)
          transaction.commitAllowingStateLoss(); else
          transaction.commit();
        return;
      }
    }

    /**
     * Uses context without the null check that commit performs, so getTransaction needs a non-null
     * context.
     */
    public android.support.v4.app.FragmentManager getSession() {
      return context.getSupportFragmentManager();
    }
  }
}
