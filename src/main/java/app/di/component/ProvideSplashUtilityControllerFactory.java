/*
 * Provider for SplashUtilityController. Each get obtains a new instance from
 * AppComponent.provideSplashUtilityController, injected with the shared objects, and a null result
 * raises NullPointerException.
 */
package app.di.component;

import app.ui.utility.SplashUtilityController;
import javax.inject.Provider;

public final class ProvideSplashUtilityControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideSplashUtilityControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final SplashUtilityController result = component.provideSplashUtilityController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
