/*
 * Hands out the PushSettingController from AppComponent.providePushSettingController, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.setting.order.PushSettingController;

import java.util.Objects;

import javax.inject.Provider;

public final class PushSettingControllerProvider implements Provider {
  public final AppComponent module;
  
  public PushSettingControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    PushSettingController pushSettingController = this.module.providePushSettingController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(pushSettingController, "Cannot return null from a non-@Nullable @Provides method");
    return pushSettingController;
  }
}
