/*
 * Provider for GraphSettingController. Each get returns a new controller from
 * AppComponent.provideGraphSettingController, wired by injectMembers, and a null result raises
 * NullPointerException.
 */
package app.di.component;

import app.setting.order.GraphSettingController;
import javax.inject.Provider;

public final class ProvideGraphSettingControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideGraphSettingControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final GraphSettingController result = component.provideGraphSettingController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
