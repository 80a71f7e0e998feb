/*
 * Dagger members injector that sets VerifyPresenter.controller from its provider. Each call
 * fetches a fresh instance.
 */
package app.customer.identity;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PresenterInjector
        implements MembersInjector {
    public final Provider<VerifyController> provider;

    public PresenterInjector(Provider<VerifyController> provider) {
        this.provider  = provider;
    }

    @Override
    public void injectMembers(Object value) {
        // A null passes the cast and is then reported by requireNonNull.
        VerifyPresenter target = (VerifyPresenter) value;
        Objects.requireNonNull(target, "Cannot inject members into a null reference");
        target.controller = provider.get();
    }
}
