package app.bulletin;

import java.util.Objects;

/**
 * Sets a page's controller from the provider; a null instance throws NullPointerException with a
 * message.
 */
public final class CompanyAttentionPageInjector implements g.a {

    public final h.a.a<CompanyAttentionController> provider;

    public CompanyAttentionPageInjector(h.a.a<CompanyAttentionController> controllerProvider) {
        this.provider = controllerProvider;
    }

    @Override
    public void a(Object instance) {
        CompanyAttentionPage session = (CompanyAttentionPage) instance;
        Objects.requireNonNull(session, "Cannot inject members into a null reference");
        session.controller = provider.get();
    }
}
