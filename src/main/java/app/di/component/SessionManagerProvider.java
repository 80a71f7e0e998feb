/*
 * Hands out the SessionApi from ManagerModule.createSessionManager, which builds and initializes a
 * new AccountSession on every get call.
 */
package app.di.component;

import app.remoting.facade.SessionApi;

import java.util.Objects;

import javax.inject.Provider;

public final class SessionManagerProvider implements Provider {
  public final ManagerModule module;
  
  public SessionManagerProvider(ManagerModule paramManagerModule) {
    this.module = paramManagerModule;
  }
  
  @Override
  public final Object get() {
    SessionApi sessionApi = this.module.createSessionManager();
    // A null from the module throws a NullPointerException instead of being returned.
    Objects.requireNonNull(sessionApi, "Cannot return null from a non-@Nullable @Provides method");
    return sessionApi;
  }
}
