/*
 * Provider for AboutController. Each get asks AppComponent.provideAboutController for a new,
 * injected instance and throws NullPointerException rather than return null.
 */
package app.di.component;

import app.bulletin.AboutController;
import javax.inject.Provider;

public final class ProvideAboutControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideAboutControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final AboutController result = component.provideAboutController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
