/*
 * Member injector that sets a CompanyMenuViewController's controller from a provider of
 * CompanyMenuController.
 */
package app.bulletin;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ControllerInjector implements MembersInjector {
	public final Provider<CompanyMenuController> provider;

	@Override
	public void injectMembers(final Object target) {
		// Any other target type fails the cast; a null target passes it and is rejected by
		// requireNonNull.
		final CompanyMenuViewController instance = (CompanyMenuViewController) target;
		Objects.requireNonNull(instance, "Cannot inject members into a null reference");
		instance.controller = provider.get();
	}

	public ControllerInjector(Provider<CompanyMenuController> provider) {
		this.provider = provider;
	}
}
