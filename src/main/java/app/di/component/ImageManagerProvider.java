/*
 * Hands out the ResourceImageCache from ManagerModule.createImageManager, and each get call yields
 * a newly built and initialized cache.
 */
package app.di.component;

import app.cache.resource.ResourceImageCache;

import java.util.Objects;

import javax.inject.Provider;

public final class ImageManagerProvider implements Provider {
  public final ManagerModule module;
  
  public ImageManagerProvider(ManagerModule paramManagerModule) {
    this.module = paramManagerModule;
  }
  
  @Override
  public final Object get() {
    ResourceImageCache resourceImageCache = this.module.createImageManager();
    // If the module returns null, this throws a NullPointerException, so callers never receive
    // null.
    Objects.requireNonNull(resourceImageCache, "Cannot return null from a non-@Nullable @Provides method");
    return resourceImageCache;
  }
}
