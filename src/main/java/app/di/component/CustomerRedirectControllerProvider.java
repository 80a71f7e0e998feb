/*
 * Hands out the CustomerRedirectController from AppComponent.provideCustomerRedirectController,
 * asking the component again on every get call, so whether instances are shared is up to the
 * component.
 */
package app.di.component;

import app.customer.identity.CustomerRedirectController;

import java.util.Objects;

import javax.inject.Provider;

public final class CustomerRedirectControllerProvider implements Provider {
  public final AppComponent module;
  
  public CustomerRedirectControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    CustomerRedirectController customerRedirectController = this.module.provideCustomerRedirectController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(customerRedirectController, "Cannot return null from a non-@Nullable @Provides method");
    return customerRedirectController;
  }
}
