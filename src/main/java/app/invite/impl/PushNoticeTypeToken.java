package app.invite.impl;

import app.mobile.settings.SymbolInfo;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic type argument {@code SymbolInfo} at runtime.
 */
public class PushNoticeTypeToken extends TypeToken<SymbolInfo> {
    /**
     * The store is unused; the subclass alone records SymbolInfo.
     */
    public PushNoticeTypeToken(SettingStore store) {}
}
