/*
 * Provider for ChartController. Every get creates a new controller through
 * AppComponent.provideChartController with the component's shared collaborators, and a null result
 * raises NullPointerException.
 */
package app.di.component;

import app.chart.order.ChartController;
import javax.inject.Provider;

public final class ProvideChartControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideChartControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final ChartController result = component.provideChartController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
