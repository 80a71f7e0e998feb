package app.core;

import app.mobile.trading.client.core.infra.bus.EventBus;
import app.invite.IdTable;
import app.invite.InviteController;
import app.remoting.facade.RemotingService;
import app.service.RequestContext;

/**
 * Fills the five injected fields of MainApplication from their providers.
 */
public final class AppMembersInjector implements g.a {
  public final h.a.a<EventBus> eventBusProvider;

  public final h.a.a<InviteController> inviteProvider;

  public final h.a.a<RemotingService> remotingProvider;

  /**
   * Feeds sessionManager, not a field named idTable; serviceRegistryProvider likewise feeds
   * serviceRegistry.
   */
  public final h.a.a<IdTable> idTableProvider;

  public final h.a.a<RequestContext> serviceRegistryProvider;

  public AppMembersInjector(
          h.a.a<EventBus> eventBusProvider,
          h.a.a<InviteController> inviteProvider,
          h.a.a<RemotingService> remotingProvider,
          h.a.a<IdTable> idTableProvider,
          h.a.a<RequestContext> serviceRegistryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.inviteProvider = inviteProvider;
    this.remotingProvider = remotingProvider;
    this.idTableProvider = idTableProvider;
    this.serviceRegistryProvider = serviceRegistryProvider;
  }

  @Override
  public void a(Object app) {
    // A null target is rejected. A non-null target that is not a MainApplication fails the cast
    // with ClassCastException.
    if (app == null) {
      throw new NullPointerException(
              "Cannot inject members into a null reference");
    } else {
      ((MainApplication) app).eventBus = this.eventBusProvider.get();
      ((MainApplication) app).invite = this.inviteProvider.get();
      ((MainApplication) app).remoting = this.remotingProvider.get();
      ((MainApplication) app).sessionManager = this.idTableProvider.get();
      ((MainApplication) app).serviceRegistry = this.serviceRegistryProvider.get();
    }
  }
}
