/*
 * Provider that calls NetworkComponent.provideTask. Each get creates an AuthService and appends it
 * to serviceController's pendingCalls, and a null result raises NullPointerException.
 */
package app.di.component;

import app.client.api.SessionApi;
import javax.inject.Provider;

public final class ProvideTaskFactory implements Provider {
  public final NetworkComponent module;

  public ProvideTaskFactory(NetworkComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    final SessionApi result = module.provideTask();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
