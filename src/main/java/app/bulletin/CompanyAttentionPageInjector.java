/*
 * Sets a CompanyAttentionPage's controller from the provider each time injectMembers is called;
 * CompanyAttentionPage's constructor calls it through the shared AppComponent.
 */
package app.bulletin;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CompanyAttentionPageInjector implements MembersInjector {

    public final Provider<CompanyAttentionController> provider;

    public CompanyAttentionPageInjector(Provider<CompanyAttentionController> controllerProvider) {
        this.provider = controllerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        CompanyAttentionPage session = (CompanyAttentionPage) instance;
        // The cast runs first and accepts null; the null is then rejected here with a
        // NullPointerException carrying this message.
        Objects.requireNonNull(session, "Cannot inject members into a null reference");
        session.controller = provider.get();
    }
}
