package view.registry;

import app.event.bus.EventBus;
import app.invite.IdTable;
import app.remoting.facade.RemotingService;

import f.c.c.k_2;

import java.util.Objects;

public final class ViewManagerInjector implements g.a {

  public final h.a.a<k_2> busProvider;
  public final h.a.a<EventBus> navigatorProvider;
  public final h.a.a<RemotingService> remotingProvider;
  public final h.a.a<IdTable> resourceLoaderProvider;

  @Override
  public void a(Object target) {
    // The cast runs first, so a target of another type throws ClassCastException. A null target
    // passes the cast and fails with the message below.
    ViewManager viewManager = (ViewManager)target;
    Objects.requireNonNull(viewManager, "Cannot inject members into a null reference");
    // Each call fetches a fresh value from every provider and overwrites the fields.
    viewManager.eventBus = busProvider.get();
    viewManager.viewHost = navigatorProvider.get();
    viewManager.remoter = remotingProvider.get();
    viewManager.resourceLoader = resourceLoaderProvider.get();
  }

  public ViewManagerInjector(h.a.a<k_2> busProvider,
      h.a.a<EventBus> navigatorProvider,
      h.a.a<RemotingService> remotingProvider,
      h.a.a<IdTable> resourceLoaderProvider) {
    this.busProvider = busProvider;
    this.navigatorProvider = navigatorProvider;
    this.remotingProvider = remotingProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
  }

}
