/*
 * Hands out the DiskImageCache from ManagerModule.createCacheManager, and each get call yields a
 * newly built and initialized cache.
 */
package app.di.component;

import app.cache.disk.DiskImageCache;

import java.util.Objects;

import javax.inject.Provider;

public final class CacheManagerProvider implements Provider {
  public final ManagerModule module;
  
  public CacheManagerProvider(ManagerModule paramManagerModule) {
    this.module = paramManagerModule;
  }
  
  @Override
  public final Object get() {
    DiskImageCache diskImageCache = this.module.createCacheManager();
    // A null from the module ends in a NullPointerException instead of being returned.
    Objects.requireNonNull(diskImageCache, "Cannot return null from a non-@Nullable @Provides method");
    return diskImageCache;
  }
}
