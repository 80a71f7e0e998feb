/*
 * Dagger members injector that sets IdentityPresenter.presenter from its provider.
 */
package app.customer.identity;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class IdentityPresenterInjector
        implements MembersInjector {
    public final Provider<IdentityController> provider;

    public IdentityPresenterInjector(Provider<IdentityController> provider) {
        this.provider  = provider;
    }

    @Override
    public void injectMembers(Object value) {
        // A null passes the cast, so requireNonNull still reports it. Any other type throws
        // ClassCastException first.
        IdentityPresenter target = (IdentityPresenter) value;
        Objects.requireNonNull(target, "Cannot inject members into a null reference");
        // Each injection takes a fresh provider.get().
        target.presenter = provider.get();
    }
}
