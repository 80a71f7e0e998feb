/*
 * Hands out the ChartApi from NetworkComponent.provideChartApi, asking the component again on each
 * get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.client.api.ChartApi;

import java.util.Objects;

import javax.inject.Provider;

public final class SessionComponentProvider implements Provider {
  public final NetworkComponent module;
  
  public SessionComponentProvider(NetworkComponent paramNetworkComponent) {
    this.module = paramNetworkComponent;
  }
  
  @Override
  public final Object get() {
    ChartApi chartApi = this.module.provideChartApi();
    // A null result throws a NullPointerException instead of being returned.
    Objects.requireNonNull(chartApi, "Cannot return null from a non-@Nullable @Provides method");
    return chartApi;
  }
}
