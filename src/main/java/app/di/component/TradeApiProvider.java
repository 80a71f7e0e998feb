/*
 * Hands out the TradeApi from NetworkComponent.provideTradeApi, asking the component again on each
 * get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.client.api.TradeApi;

import java.util.Objects;

import javax.inject.Provider;

public final class TradeApiProvider implements Provider {
  public final NetworkComponent module;
  
  public TradeApiProvider(NetworkComponent paramNetworkComponent) {
    this.module = paramNetworkComponent;
  }
  
  @Override
  public final Object get() {
    TradeApi tradeApi = this.module.provideTradeApi();
    // A null result throws a NullPointerException instead of being returned.
    Objects.requireNonNull(tradeApi, "Cannot return null from a non-@Nullable @Provides method");
    return tradeApi;
  }
}
