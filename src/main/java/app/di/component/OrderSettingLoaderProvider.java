/*
 * Hands out the OrderSettingLoader from AppComponent.provideOrderSettingLoader, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.setting.order.OrderSettingLoader;

import java.util.Objects;

import javax.inject.Provider;

public final class OrderSettingLoaderProvider implements Provider {
  public final AppComponent module;
  
  public OrderSettingLoaderProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    OrderSettingLoader orderSettingLoader = this.module.provideOrderSettingLoader();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(orderSettingLoader, "Cannot return null from a non-@Nullable @Provides method");
    return orderSettingLoader;
  }
}
