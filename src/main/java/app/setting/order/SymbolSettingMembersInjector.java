package app.setting.order;

import java.util.Objects;

public final class SymbolSettingMembersInjector implements g.a {
    public final h.a.a<SymbolSettingController> symbolControllerProvider;

    public SymbolSettingMembersInjector(h.a.a<SymbolSettingController> symbolControllerProvider) {
        this.symbolControllerProvider = symbolControllerProvider;
    }

    @Override
    public void a(Object instance) {
        SymbolSettingPresenter presenter = (SymbolSettingPresenter) instance;
        // a null instance passes the cast above, so this check is what rejects it, with a message.
        Objects.requireNonNull(presenter, "Cannot inject members into a null reference");
        // every injection takes a new get() from the provider.
        presenter.symbolController = symbolControllerProvider.get();
    }
}
