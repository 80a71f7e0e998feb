/*
 * Provider that calls NetworkComponent.provideOrderApi. Every get adds a fresh
 * CustomerServiceClient to the shared transport, and a null result raises NullPointerException.
 */
package app.di.component;

import app.client.api.OrderApi;
import javax.inject.Provider;

public final class ProvideOrderApiFactory implements Provider {
  public final NetworkComponent module;

  public ProvideOrderApiFactory(NetworkComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    final OrderApi result = module.provideOrderApi();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
