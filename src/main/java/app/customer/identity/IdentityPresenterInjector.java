package app.customer.identity;

import java.util.Objects;

public final class IdentityPresenterInjector
        implements g.a {
    public final h.a.a<IdentityController> provider;

    public IdentityPresenterInjector(h.a.a<IdentityController> provider) {
        this.provider  = provider;
    }

    @Override
    public void a(Object value) {
        IdentityPresenter target = (IdentityPresenter) value;
        // A null target throws before the provider supplies an IdentityController.
        Objects.requireNonNull(target, "Cannot inject members into a null reference");
        target.presenter = provider.get();
    }
}
