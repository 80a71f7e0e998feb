/*
 * Provider for BulletinController. Each get builds a new controller through
 * AppComponent.provideBulletinController, wired to the shared objects, and a null result raises
 * NullPointerException.
 */
package app.di.component;

import app.bulletin.BulletinController;
import javax.inject.Provider;

public final class ProvideBulletinControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideBulletinControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final BulletinController result = component.provideBulletinController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
