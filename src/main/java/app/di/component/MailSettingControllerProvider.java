/*
 * Hands out the MailSettingController from AppComponent.provideMailSettingController, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.setting.order.MailSettingController;

import java.util.Objects;

import javax.inject.Provider;

public final class MailSettingControllerProvider implements Provider {
  public final AppComponent module;
  
  public MailSettingControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    MailSettingController mailSettingController = this.module.provideMailSettingController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(mailSettingController, "Cannot return null from a non-@Nullable @Provides method");
    return mailSettingController;
  }
}
