/*
 * Provider that calls NetworkComponent.provideAssetApi. Each get registers a fresh
 * MarketEventSubscriber with the shared transport, and a null result raises NullPointerException.
 */
package app.di.component;

import app.client.api.AssetApi;
import javax.inject.Provider;

public final class ProvideAssetApiFactory implements Provider {
  public final NetworkComponent module;

  public ProvideAssetApiFactory(NetworkComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    final AssetApi result = module.provideAssetApi();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
