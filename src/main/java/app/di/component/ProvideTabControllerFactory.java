/*
 * Provider for TabController. Each get delegates to AppComponent.provideTabController for a new,
 * wired controller, and a null result raises NullPointerException.
 */
package app.di.component;

import app.ui.utility.TabController;
import javax.inject.Provider;

public final class ProvideTabControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideTabControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final TabController result = component.provideTabController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
