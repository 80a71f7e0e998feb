/*
 * Hands out the LoginController from AppComponent.provideLoginController, asking the component
 * again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.customer.identity.LoginController;

import java.util.Objects;

import javax.inject.Provider;

public final class LoginControllerProvider implements Provider {
  public final AppComponent module;
  
  public LoginControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    LoginController loginController = this.module.provideLoginController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(loginController, "Cannot return null from a non-@Nullable @Provides method");
    return loginController;
  }
}
