/*
 * Member injector that gives each AccountFragment a controller taken from the provider.
 * AccountFragment's constructor calls it through the shared component.
 */
package app.customer.identity;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountFragmentInjector implements MembersInjector {
  public final Provider<AccountController> accountProvider;

  public AccountFragmentInjector(Provider<AccountController> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override public void injectMembers(Object object) {
    AccountFragment instance = (AccountFragment) object;
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // The provider is asked once per injected fragment.
    instance.controller = accountProvider.get();
  }
}
