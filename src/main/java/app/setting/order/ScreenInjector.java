/*
 * Dagger members injector that gives a GraphSettingScreen its GraphSettingController from a
 * provider.
 */
package app.setting.order;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScreenInjector implements MembersInjector {
    public final Provider<GraphSettingController> provider;

    @Override
    public void injectMembers(Object instance) {
        GraphSettingScreen graphSettingScreen = (GraphSettingScreen) instance;
        // A null instance throws NullPointerException with this message, and an object of any
        // other type fails earlier at the cast.
        Objects.requireNonNull(graphSettingScreen, "Cannot inject members into a null reference");
        graphSettingScreen.controller = this.provider.get();
    }

    public ScreenInjector(Provider<GraphSettingController> provider) {
        this.provider = provider;
    }
}
