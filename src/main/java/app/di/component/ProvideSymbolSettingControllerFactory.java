/*
 * Provider for SymbolSettingController. Each get builds a separate controller via
 * AppComponent.provideSymbolSettingController and injectMembers, and a null result raises
 * NullPointerException.
 */
package app.di.component;

import app.setting.order.SymbolSettingController;
import javax.inject.Provider;

public final class ProvideSymbolSettingControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideSymbolSettingControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final SymbolSettingController result = component.provideSymbolSettingController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
