/*
 * Hands out the PlaceOrderController from AppComponent.providePlaceOrderController, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.trading.order.PlaceOrderController;

import java.util.Objects;

import javax.inject.Provider;

public final class PlaceOrderControllerProvider implements Provider {
  public final AppComponent module;
  
  public PlaceOrderControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    PlaceOrderController placeOrderController = this.module.providePlaceOrderController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(placeOrderController, "Cannot return null from a non-@Nullable @Provides method");
    return placeOrderController;
  }
}
