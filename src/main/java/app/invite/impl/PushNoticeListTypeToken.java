package app.invite.impl;

import app.mobile.settings.CandleSet;

import java.util.List;

/**
 * Keeps the generic type argument {@code List<CandleSet>} at runtime.
 */
public class PushNoticeListTypeToken extends f.c.c.g0.a<List<CandleSet>> {
    /**
     * The store is unused; the subclass alone records List<CandleSet>.
     */
    public PushNoticeListTypeToken(SettingStore store) {}
}
