/*
 * Hands out the ModifyOrderController from AppComponent.provideModifyOrderController, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.trading.order.ModifyOrderController;

import java.util.Objects;

import javax.inject.Provider;

public final class ModifyOrderControllerProvider implements Provider {
  public final AppComponent module;
  
  public ModifyOrderControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    ModifyOrderController modifyOrderController = this.module.provideModifyOrderController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(modifyOrderController, "Cannot return null from a non-@Nullable @Provides method");
    return modifyOrderController;
  }
}
