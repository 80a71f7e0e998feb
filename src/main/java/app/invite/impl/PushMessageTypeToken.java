package app.invite.impl;

import app.mobile.settings.ChartSettings;

/**
 * Keeps the generic type argument {@code ChartSettings} at runtime.
 */
public class PushMessageTypeToken extends f.c.c.g0.a<ChartSettings> {
    /**
     * The store is unused; subclassing alone fixes the type argument.
     */
    public PushMessageTypeToken(SettingStore store) {}
}
