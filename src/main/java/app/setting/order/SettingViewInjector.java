package app.setting.order;

import java.util.Objects;

public final class SettingViewInjector implements g.a {
    public final h.a.a<PushSettingController> provider;

    /**
     * Each call assigns whatever provider.get() returns to the view's controller.
     */
    @Override
    public void a(Object instance) {
        PushSettingView pushSettingView = (PushSettingView) instance;
        // A null instance passes the cast, so this check is what rejects it, with this message.
        Objects.requireNonNull(pushSettingView, "Cannot inject members into a null reference");
        pushSettingView.controller = this.provider.get();
    }

    public SettingViewInjector(h.a.a<PushSettingController> provider) {
        this.provider = provider;
    }
}
