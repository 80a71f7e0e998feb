/*
 * Hands out the PortfolioController from AppComponent.providePortfolioController, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.trading.order.PortfolioController;

import java.util.Objects;

import javax.inject.Provider;

public final class PortfolioControllerProvider implements Provider {
  public final AppComponent module;
  
  public PortfolioControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    PortfolioController portfolioController = this.module.providePortfolioController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(portfolioController, "Cannot return null from a non-@Nullable @Provides method");
    return portfolioController;
  }
}
