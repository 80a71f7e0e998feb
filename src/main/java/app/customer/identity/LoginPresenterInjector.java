/*
 * A Dagger members injector that sets LoginPresenter.controller from its provider. Any instance
 * that is not a LoginPresenter fails the cast, and a null one fails with the given message.
 */
package app.customer.identity;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class LoginPresenterInjector implements MembersInjector<Object> {
	public final Provider<LoginController> provider;
	
	public LoginPresenterInjector(Provider<LoginController> provider) {
		this.provider = provider;
	}
	
	@Override
	public void injectMembers(Object instance) {
		LoginPresenter f = (LoginPresenter) instance;
		Objects.requireNonNull(f, "Cannot inject members into a null reference");
		
		f.controller = provider.get();
	}
}
