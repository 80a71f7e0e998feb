/*
 * Provider for ExecutionHistoryController. Each get delegates to
 * AppComponent.provideExecutionHistoryController, so each call yields a separate injected
 * controller, and a null result raises NullPointerException.
 */
package app.di.component;

import app.trading.order.ExecutionHistoryController;
import javax.inject.Provider;

public final class ProvideExecutionHistoryControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideExecutionHistoryControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final ExecutionHistoryController result = component.provideExecutionHistoryController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
