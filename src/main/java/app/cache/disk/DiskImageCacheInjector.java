/*
 * Fills the two @Inject fields of DiskImageCache from its providers. The DiskImageCache
 * constructor calls injectMembers through the shared AppComponent, so lifecycle and storageLocator
 * are set before doStart uses them.
 */
package app.cache.disk;

import app.event.bus.EventBus;
import app.invite.InviteController;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class DiskImageCacheInjector implements MembersInjector<DiskImageCache> {
  public final Provider<EventBus> lifecycleProvider;
  public final Provider<InviteController> storageProvider;

  public DiskImageCacheInjector(Provider<EventBus> lifecycleProvider,
                                Provider<InviteController> storageProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public void injectMembers(DiskImageCache instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.lifecycle = lifecycleProvider.get();
    instance.storageLocator = storageProvider.get();
  }
}
