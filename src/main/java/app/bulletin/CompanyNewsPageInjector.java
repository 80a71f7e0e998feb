package app.bulletin;

import java.util.Objects;

/**
 * Sets a page's controller from the provider; a null instance throws NullPointerException.
 */
public final class CompanyNewsPageInjector implements g.a {

    public final h.a.a<CompanyNewsController> provider;

    public CompanyNewsPageInjector(h.a.a<CompanyNewsController> controllerProvider) {
        this.provider = controllerProvider;
    }

    @Override
    public void a(Object instance) {
        CompanyNewsPage session = (CompanyNewsPage) instance;
        Objects.requireNonNull(session, "Cannot inject members into a null reference");
        session.controller = provider.get();
    }
}
