/*
 * Hands out the OrderHistoryController from AppComponent.provideOrderHistoryController, asking the
 * component again on every get call, so whether instances are shared is up to the component.
 */
package app.di.component;

import app.trading.order.OrderHistoryController;

import java.util.Objects;

import javax.inject.Provider;

public final class OrderHistoryControllerProvider implements Provider {
  public final AppComponent module;
  
  public OrderHistoryControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    OrderHistoryController orderHistoryController = this.module.provideOrderHistoryController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(orderHistoryController, "Cannot return null from a non-@Nullable @Provides method");
    return orderHistoryController;
  }
}
