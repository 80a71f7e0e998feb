package app.invite.impl;

import app.mobile.settings.CandleSet;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic type argument {@code List<CandleSet>} at runtime.
 */
public class PushNoticeListTypeToken extends TypeToken<List<CandleSet>> {
    /**
     * The store is unused; the subclass alone records List<CandleSet>.
     */
    public PushNoticeListTypeToken(SettingStore store) {}
}
