/*
 * Dagger members injector that sets the controller field of a PendingOrderPage from the provider,
 * calling the provider's get on each injection.
 */
package app.trading.order;


import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrdersFragmentMembersInjector
		implements MembersInjector {

	public final Provider<PendingOrderController> presenterProvider;


	public OrdersFragmentMembersInjector(
			Provider<PendingOrderController> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(Object instance) {
		final PendingOrderPage page = (PendingOrderPage) instance;
		// A null instance passes the cast and then fails here with NullPointerException and this
		// message; a non-null object of another type throws ClassCastException on the cast first.
		Objects.requireNonNull(page, "Cannot inject members into a null reference");
		page.controller = presenterProvider.get();
	}

}
