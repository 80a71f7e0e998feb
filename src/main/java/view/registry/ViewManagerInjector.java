/*
 * Dagger members injector for ViewManager: injectMembers fetches one value from each of its four
 * providers and assigns it to the matching ViewManager field. ViewManager's constructor calls it
 * through the shared AppComponent before its own registrations.
 */
package view.registry;

import app.event.bus.EventBus;
import app.invite.IdTable;
import app.remoting.facade.RemotingService;


import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;
import com.google.gson.Gson;

public final class ViewManagerInjector implements MembersInjector {

  public final Provider<Gson> busProvider;
  public final Provider<EventBus> navigatorProvider;
  public final Provider<RemotingService> remotingProvider;
  public final Provider<IdTable> resourceLoaderProvider;

  @Override
  public void injectMembers(Object target) {
    // The cast runs before the null check: a null target passes the cast and is rejected by
    // requireNonNull, while a non-ViewManager target throws ClassCastException.
    ViewManager viewManager = (ViewManager)target;
    Objects.requireNonNull(viewManager, "Cannot inject members into a null reference");
    viewManager.eventBus = busProvider.get();
    viewManager.viewHost = navigatorProvider.get();
    viewManager.remoter = remotingProvider.get();
    viewManager.resourceLoader = resourceLoaderProvider.get();
  }

  public ViewManagerInjector(Provider<Gson> busProvider,
      Provider<EventBus> navigatorProvider,
      Provider<RemotingService> remotingProvider,
      Provider<IdTable> resourceLoaderProvider) {
    this.busProvider = busProvider;
    this.navigatorProvider = navigatorProvider;
    this.remotingProvider = remotingProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
  }

}
