package app.invite.impl;

import app.mobile.settings.SymbolInfo;

/**
 * Keeps the generic type argument {@code SymbolInfo} at runtime.
 */
public class PushNoticeTypeToken extends f.c.c.g0.a<SymbolInfo> {
    /**
     * The store is unused; the subclass alone records SymbolInfo.
     */
    public PushNoticeTypeToken(SettingStore store) {}
}
