/*
 * Provider for AccountController. Every get goes through AppComponent.provideAccountController, so
 * it yields a new injected controller and throws NullPointerException on null.
 */
package app.di.component;

import app.customer.identity.AccountController;
import javax.inject.Provider;

public final class ProvideAccountControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideAccountControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final AccountController result = component.provideAccountController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
