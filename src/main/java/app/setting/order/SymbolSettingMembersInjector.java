/*
 * Dagger members injector that sets a SymbolSettingPresenter's symbolController to a value from
 * the supplied provider.
 */
package app.setting.order;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SymbolSettingMembersInjector implements MembersInjector {
    public final Provider<SymbolSettingController> symbolControllerProvider;

    public SymbolSettingMembersInjector(Provider<SymbolSettingController> symbolControllerProvider) {
        this.symbolControllerProvider = symbolControllerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // A non-presenter instance fails this cast, while null passes it and is then rejected by
        // requireNonNull with the given message.
        SymbolSettingPresenter presenter = (SymbolSettingPresenter) instance;
        Objects.requireNonNull(presenter, "Cannot inject members into a null reference");
        presenter.symbolController = symbolControllerProvider.get();
    }
}
