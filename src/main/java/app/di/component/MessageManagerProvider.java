/*
 * Hands out the InviteComponent from ManagerModule.createMessageManager, which builds and
 * initializes a new PushService on every get call.
 */
package app.di.component;

import app.invite.InviteComponent;

import java.util.Objects;

import javax.inject.Provider;

public final class MessageManagerProvider implements Provider {
  public final ManagerModule module;
  
  public MessageManagerProvider(ManagerModule paramManagerModule) {
    this.module = paramManagerModule;
  }
  
  @Override
  public final Object get() {
    InviteComponent inviteComponent = this.module.createMessageManager();
    // If the module returns null, this throws a NullPointerException, so callers never receive
    // null.
    Objects.requireNonNull(inviteComponent, "Cannot return null from a non-@Nullable @Provides method");
    return inviteComponent;
  }
}
