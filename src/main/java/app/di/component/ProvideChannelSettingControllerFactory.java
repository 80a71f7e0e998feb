/*
 * Provider for ChannelSettingController. Each get returns a new instance from
 * AppComponent.provideChannelSettingController, already passed through injectMembers, and a null
 * result raises NullPointerException.
 */
package app.di.component;

import app.setting.order.ChannelSettingController;
import javax.inject.Provider;

public final class ProvideChannelSettingControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideChannelSettingControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final ChannelSettingController result = component.provideChannelSettingController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
