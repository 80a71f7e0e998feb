/*
 * Hands out the PendingOrderController from AppComponent.providePendingOrderController, asking the
 * component again on every get call, so whether instances are shared is up to the component.
 */
package app.di.component;

import app.trading.order.PendingOrderController;

import java.util.Objects;

import javax.inject.Provider;

public final class PendingOrderControllerProvider implements Provider {
  public final AppComponent module;
  
  public PendingOrderControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    PendingOrderController pendingOrderController = this.module.providePendingOrderController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(pendingOrderController, "Cannot return null from a non-@Nullable @Provides method");
    return pendingOrderController;
  }
}
