/*
 * Hands out the PricingSpeedController from AppComponent.providePricingSpeedController, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.chart.order.PricingSpeedController;

import java.util.Objects;

import javax.inject.Provider;

public final class PricingSpeedControllerProvider implements Provider {
  public final AppComponent module;
  
  public PricingSpeedControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    PricingSpeedController pricingSpeedController = this.module.providePricingSpeedController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(pricingSpeedController, "Cannot return null from a non-@Nullable @Provides method");
    return pricingSpeedController;
  }
}
