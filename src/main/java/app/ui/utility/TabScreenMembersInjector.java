/*
 * Dagger members injector for TabScreen; TabScreen's constructor invokes it through the app
 * component to assign its controller from the provider.
 */
package app.ui.utility;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class TabScreenMembersInjector implements MembersInjector<TabScreen> {

	public final Provider<TabController> controllerProvider;

	public TabScreenMembersInjector(Provider<TabController> controllerProvider) {
		this.controllerProvider = controllerProvider;
	}

	@Override
	public void injectMembers(TabScreen instance) {
		// A null target fails before the provider is called.
		Objects.requireNonNull(instance, "Cannot inject members into a null reference");
		instance.controller = controllerProvider.get();
	}
}
