/*
 * Adapts AppComponent.getEventBus to a raw javax.inject.Provider. Each get returns the component's
 * single Gson, and a null result raises NullPointerException.
 */
package app.di.component;

import javax.inject.Provider;
import com.google.gson.Gson;

public final class EventBusFactory implements Provider {
  public final AppComponent component;

  public EventBusFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final Gson result = component.getEventBus();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
