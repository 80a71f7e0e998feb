/*
 * Fills a SettingStore's event bus, image cache, invite controller and id table from four
 * providers, calling get on each once per injectMembers call. A null target throws
 * NullPointerException before any provider is used, and an object of another type fails at the
 * cast.
 */
package app.invite.impl;

import app.event.bus.EventBus;
import app.invite.IdTable;
import app.invite.InviteController;
import app.cache.resource.ResourceImageCache;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushSetupMembersInjector implements MembersInjector {
  public final Provider<EventBus> dataStoreProvider;
  public final Provider<ResourceImageCache> tokenProvider;
  public final Provider<InviteController> environmentProvider;
  public final Provider<IdTable> serviceProvider;

  public PushSetupMembersInjector(
      Provider<EventBus> dataStoreProvider,
      Provider<ResourceImageCache> tokenProvider,
      Provider<InviteController> environmentProvider,
      Provider<IdTable> serviceProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.tokenProvider = tokenProvider;
    this.environmentProvider = environmentProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(Object o) {
    SettingStore instance = (SettingStore) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Mapping goes by position: dataStoreProvider gives eventBus, tokenProvider gives imageCache,
    // environmentProvider gives inviteController and serviceProvider gives idTable.
    instance.eventBus = dataStoreProvider.get();
    instance.imageCache = tokenProvider.get();
    instance.inviteController = environmentProvider.get();
    instance.idTable = serviceProvider.get();
  }
}
