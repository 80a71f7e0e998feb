/*
 * Fills the five dependency fields of a MainApplication from the providers it was built with.
 * MainApplication.onCreate calls injectMembers on itself once the shared component exists. Only
 * after that call may the application use eventBus, invite, remoting, sessionManager or
 * serviceRegistry.
 */
package app.core;

import app.event.bus.EventBus;
import app.invite.IdTable;
import app.invite.InviteController;
import app.remoting.facade.RemotingService;
import app.service.RequestContext;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector {
  public final Provider<EventBus> eventBusProvider;

  public final Provider<InviteController> inviteProvider;

  public final Provider<RemotingService> remotingProvider;

  public final Provider<IdTable> idTableProvider;

  public final Provider<RequestContext> serviceRegistryProvider;

  /**
   * The providers are only stored here. Each one is asked for a value on every injectMembers call,
   * so building the injector resolves nothing.
   */
  public AppMembersInjector(
          Provider<EventBus> eventBusProvider,
          Provider<InviteController> inviteProvider,
          Provider<RemotingService> remotingProvider,
          Provider<IdTable> idTableProvider,
          Provider<RequestContext> serviceRegistryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.inviteProvider = inviteProvider;
    this.remotingProvider = remotingProvider;
    this.idTableProvider = idTableProvider;
    this.serviceRegistryProvider = serviceRegistryProvider;
  }

  @Override
  public void injectMembers(Object app) {
    // Null is rejected with an explicit message. Any other argument is cast to MainApplication
    // before each provider is queried, so an object of another type fails with ClassCastException
    // before any field is set.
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
