/*
 * Sets a CompanyNewsPage's controller from the provider on each injectMembers call;
 * CompanyNewsPage's constructor invokes it through the shared AppComponent.
 */
package app.bulletin;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CompanyNewsPageInjector implements MembersInjector {

    public final Provider<CompanyNewsController> provider;

    public CompanyNewsPageInjector(Provider<CompanyNewsController> controllerProvider) {
        this.provider = controllerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        CompanyNewsPage session = (CompanyNewsPage) instance;
        // A null instance passes the cast and is rejected here with a NullPointerException
        // carrying this message.
        Objects.requireNonNull(session, "Cannot inject members into a null reference");
        session.controller = provider.get();
    }
}
