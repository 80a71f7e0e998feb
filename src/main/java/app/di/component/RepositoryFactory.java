/*
 * Supplies the IdentityController taken from the AppComponent each time get() is called, and fails
 * fast with a NullPointerException if the component returns null.
 */
package app.di.component;

import app.customer.identity.IdentityController;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryFactory implements Provider {
  public final AppComponent module;

  public RepositoryFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    IdentityController controller = module.provideIdentityController();
    Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }
}
