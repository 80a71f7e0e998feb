/*
 * Member injector that sets each RedirectFragment's controller from the provider.
 * RedirectFragment's constructor calls it through the shared component, so the controller is set
 * before getChild can be called.
 */
package app.customer.identity;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RedirectFragmentInjector implements MembersInjector {
  public final Provider<CustomerRedirectController> controllerProvider;

  public RedirectFragmentInjector(Provider<CustomerRedirectController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override public void injectMembers(Object object) {
    RedirectFragment instance = (RedirectFragment) object;
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.controller = controllerProvider.get();
  }
}
