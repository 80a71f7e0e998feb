/*
 * Provider for VerifyController. Each get asks AppComponent.provideVerifyController for a fresh
 * injected controller and throws NullPointerException rather than return null.
 */
package app.di.component;

import app.customer.identity.VerifyController;
import javax.inject.Provider;

public final class ProvideVerifyControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideVerifyControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final VerifyController result = component.provideVerifyController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
