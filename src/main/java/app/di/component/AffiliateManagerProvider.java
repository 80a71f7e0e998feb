/*
 * Hands out the IntentHandler from ManagerModule.createAffiliateManager, which builds and
 * initializes a new InvitePresenter on every get call.
 */
package app.di.component;

import app.invite.IntentHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class AffiliateManagerProvider implements Provider {
  public final ManagerModule module;
  
  public AffiliateManagerProvider(ManagerModule paramManagerModule) {
    this.module = paramManagerModule;
  }
  
  @Override
  public final Object get() {
    IntentHandler intentHandler = this.module.createAffiliateManager();
    // If the module returns null, this throws a NullPointerException, so callers never receive
    // null.
    Objects.requireNonNull(intentHandler, "Cannot return null from a non-@Nullable @Provides method");
    return intentHandler;
  }
}
