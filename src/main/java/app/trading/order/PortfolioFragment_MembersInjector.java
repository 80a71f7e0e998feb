/*
 * Dagger members injector that fills a PortfolioFragment's presenter with whatever the
 * PortfolioController provider returns.
 */
package app.trading.order;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

public final class PortfolioFragment_MembersInjector
        implements MembersInjector {

    public final Provider<PortfolioController> provider;

    public PortfolioFragment_MembersInjector(Provider<PortfolioController> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(Object o) {
        PortfolioFragment instance = (PortfolioFragment) o;
        // A null argument passes the cast but fails here with a NullPointerException carrying this
        // message.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.presenter = provider.get();
    }
}
