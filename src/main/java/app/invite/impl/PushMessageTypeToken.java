package app.invite.impl;

import app.mobile.settings.ChartSettings;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic type argument {@code ChartSettings} at runtime.
 */
public class PushMessageTypeToken extends TypeToken<ChartSettings> {
    /**
     * The store is unused; subclassing alone fixes the type argument.
     */
    public PushMessageTypeToken(SettingStore store) {}
}
