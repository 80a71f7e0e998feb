/*
 * Hands out the InviteStore from ManagerModule.createStorageManager, which builds and initializes
 * a new SettingStore on every get call.
 */
package app.di.component;

import app.invite.InviteStore;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageManagerProvider implements Provider {
  public final ManagerModule module;
  
  public StorageManagerProvider(ManagerModule paramManagerModule) {
    this.module = paramManagerModule;
  }
  
  @Override
  public final Object get() {
    InviteStore inviteStore = this.module.createStorageManager();
    // A null from the module throws a NullPointerException instead of being returned.
    Objects.requireNonNull(inviteStore, "Cannot return null from a non-@Nullable @Provides method");
    return inviteStore;
  }
}
