package app.setting.order;

import java.util.Objects;

public final class ScreenInjector implements g.a {
    public final h.a.a<GraphSettingController> provider;

    /**
     * Each call assigns whatever provider.get() returns to the screen's controller.
     */
    @Override
    public void a(Object instance) {
        GraphSettingScreen graphSettingScreen = (GraphSettingScreen) instance;
        // A null instance passes the cast, so this check is what rejects it, with this message.
        Objects.requireNonNull(graphSettingScreen, "Cannot inject members into a null reference");
        graphSettingScreen.controller = this.provider.get();
    }

    public ScreenInjector(h.a.a<GraphSettingController> provider) {
        this.provider = provider;
    }
}
