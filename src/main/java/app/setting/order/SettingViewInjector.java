/*
 * Dagger members injector that gives a PushSettingView its PushSettingController from a provider.
 */
package app.setting.order;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingViewInjector implements MembersInjector {
    public final Provider<PushSettingController> provider;

    @Override
    public void injectMembers(Object instance) {
        PushSettingView pushSettingView = (PushSettingView) instance;
        Objects.requireNonNull(pushSettingView, "Cannot inject members into a null reference");
        // Each call asks the provider anew, so whether views share a controller depends on how the
        // provider is bound.
        pushSettingView.controller = this.provider.get();
    }

    public SettingViewInjector(Provider<PushSettingController> provider) {
        this.provider = provider;
    }
}
