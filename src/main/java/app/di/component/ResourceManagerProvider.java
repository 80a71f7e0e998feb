/*
 * Hands out the IdTable from ManagerModule.createResourceManager, which builds and initializes a
 * new ResourceResolver on every get call.
 */
package app.di.component;

import app.invite.IdTable;

import java.util.Objects;

import javax.inject.Provider;

public final class ResourceManagerProvider implements Provider {
  public final ManagerModule module;
  
  public ResourceManagerProvider(ManagerModule paramManagerModule) {
    this.module = paramManagerModule;
  }
  
  @Override
  public final Object get() {
    IdTable idTable = this.module.createResourceManager();
    // A null from the module throws a NullPointerException instead of being returned.
    Objects.requireNonNull(idTable, "Cannot return null from a non-@Nullable @Provides method");
    return idTable;
  }
}
