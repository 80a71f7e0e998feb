/*
 * Provider for TicketUrlProcessor. Each get returns a new processor from
 * AppComponent.provideTicketUrlProcessor, wired through injectMembers, and a null result raises
 * NullPointerException.
 */
package app.di.component;

import app.ui.utility.TicketUrlProcessor;
import javax.inject.Provider;

public final class ProvideTicketUrlProcessorFactory implements Provider {
  public final AppComponent component;

  public ProvideTicketUrlProcessorFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final TicketUrlProcessor result = component.provideTicketUrlProcessor();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
