package app.invite.impl;

import app.event.bus.EventBus;
import app.invite.IdTable;
import app.invite.InviteController;
import app.cache.resource.ResourceImageCache;

/**
 * Fills SettingStore's four injected fields. Each provider's get() runs at injection time, so the
 * store keeps those instances rather than the providers.
 */
public final class PushSetupMembersInjector implements g.a {
  public final h.a.a<EventBus> dataStoreProvider;
  public final h.a.a<ResourceImageCache> tokenProvider;
  public final h.a.a<InviteController> environmentProvider;
  public final h.a.a<IdTable> serviceProvider;

  public PushSetupMembersInjector(
      h.a.a<EventBus> dataStoreProvider,
      h.a.a<ResourceImageCache> tokenProvider,
      h.a.a<InviteController> environmentProvider,
      h.a.a<IdTable> serviceProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.tokenProvider = tokenProvider;
    this.environmentProvider = environmentProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void a(Object o) {
    // A null instance is rejected before any field is assigned. Fields are then set in declaration
    // order.
    SettingStore instance = (SettingStore) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataStore = dataStoreProvider.get();
    instance.token = tokenProvider.get();
    instance.environment = environmentProvider.get();
    instance.service = serviceProvider.get();
  }
}
