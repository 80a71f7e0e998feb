package app.trading.order;

import g.a;

import java.util.Objects;

/**
 * Sets the controller field on a PendingOrderPage from the provider.
 */
public final class OrdersFragmentMembersInjector
		implements a {

	public final h.a.a<PendingOrderController> presenterProvider;


	public OrdersFragmentMembersInjector(
			h.a.a<PendingOrderController> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void a(Object instance) {
		// Null passes the cast, so it reaches the check below. An instance of any other type
		// throws ClassCastException.
		final PendingOrderPage page = (PendingOrderPage) instance;
		Objects.requireNonNull(page, "Cannot inject members into a null reference");
		page.controller = presenterProvider.get();
	}

}
