/*
 * Provider that calls NetworkComponent.provideMarketDataApi. Each get registers a new
 * CompanyCacheClient with the shared transport and executors, and a null result raises
 * NullPointerException.
 */
package app.di.component;

import app.client.api.MarketDataApi;
import javax.inject.Provider;

public final class ProvideMarketDataApiFactory implements Provider {
  public final NetworkComponent module;

  public ProvideMarketDataApiFactory(NetworkComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    final MarketDataApi result = module.provideMarketDataApi();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
