/*
 * Sets an OrderHistoryScreen's historyController to whatever the provider's get returns.
 */
package app.trading.order;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderHistoryInjector implements MembersInjector {
    
    public final Provider<OrderHistoryController> provider;
    
    public OrderHistoryInjector(final Provider<OrderHistoryController> provider) {
        this.provider = provider;
    }
    
    @Override
    public void injectMembers(final Object instance) {
        final OrderHistoryScreen screen = (OrderHistoryScreen) instance;
        // Casting null succeeds, so a null instance reaches this check and fails with an explicit
        // message.
        if (screen == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        screen.historyController = provider.get();
    }
}
