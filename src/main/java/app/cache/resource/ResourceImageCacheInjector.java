/*
 * Sets the four @Inject fields of ResourceImageCache, each from its own provider, when the
 * ResourceImageCache constructor calls injectMembers through the shared AppComponent. The
 * DiskImageCache supplied here is the one putImage writes into, so its doStart must have opened
 * the disk cache before writes can persist.
 */
package app.cache.resource;

import app.cache.disk.DiskImageCache;
import app.invite.IdTable;

import com.google.gson.Gson;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ResourceImageCacheInjector implements MembersInjector<ResourceImageCache> {
  public final Provider<Gson> gsonProvider;
  public final Provider<OkHttpClient> httpClientProvider;
  public final Provider<DiskImageCache> diskCacheProvider;
  public final Provider<IdTable> resourceProviderProvider;

  public ResourceImageCacheInjector(Provider<Gson> gsonProvider,
                                    Provider<OkHttpClient> httpClientProvider,
                                    Provider<DiskImageCache> diskCacheProvider,
                                    Provider<IdTable> resourceProviderProvider) {
    this.gsonProvider = gsonProvider;
    this.httpClientProvider = httpClientProvider;
    this.diskCacheProvider = diskCacheProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public void injectMembers(ResourceImageCache instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.gson = gsonProvider.get();
    instance.httpClient = httpClientProvider.get();
    // putImage writes into the memory map and the disk cache of exactly this instance.
    instance.diskCache = diskCacheProvider.get();
    instance.resourceProvider = resourceProviderProvider.get();
  }
}
