/*
 * Dagger members injector for SplashScreen that fills its controller field from the provider;
 * SplashScreen's constructor invokes it through the app component.
 */
package app.ui.utility;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class SplashScreenMembersInjector implements MembersInjector<SplashScreen> {

	public final Provider<SplashUtilityController> controllerProvider;

	public SplashScreenMembersInjector(Provider<SplashUtilityController> controllerProvider) {
		this.controllerProvider = controllerProvider;
	}

	@Override
	public void injectMembers(SplashScreen instance) {
		// A null target fails with a NullPointerException before the provider is consulted.
		Objects.requireNonNull(instance, "Cannot inject members into a null reference");
		instance.controller = controllerProvider.get();
	}
}
