package app.customer.identity;

import java.util.Objects;

public final class PresenterInjector
        implements g.a {
    public final h.a.a<VerifyController> provider;

    public PresenterInjector(h.a.a<VerifyController> provider) {
        this.provider  = provider;
    }

    @Override
    public void a(Object value) {
        VerifyPresenter target = (VerifyPresenter) value;
        // A null target throws NullPointerException before the provider is asked, so no controller
        // is obtained for it.
        Objects.requireNonNull(target, "Cannot inject members into a null reference");
        target.controller = provider.get();
    }
}
