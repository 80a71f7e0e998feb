/*
 * Static helpers that turn nullable values into display text: protobuf enums, labeled values,
 * millisecond timestamps, dates, percents, plain decimals and trading expiry settings. Each helper
 * returns the caller's default when its input is null. Resource ids and strings come from
 * StringLookup. The percent DecimalFormat is kept per thread, and decimal strings are cached in a
 * weighted map. CurrencyFormatter, PipsFormatter and ValueFormatter extend this class and inherit
 * these helpers.
 */
package app.amount;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTriggerType;

import app.res.strings.DrawableIds;
import app.res.strings.StringIds;
import app.strings.StringLookup;
import app.util.core.DateUtils;
import app.util.core.MapUtils;
import app.util.core.ObjectThreadLocal;
import app.util.core.StringUtils;
import app.chart.model2.ExpireDate;
import app.chart.model2.LabeledValue;

import com.google.protobuf.ProtocolMessageEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentMap;

public class Formatters {
    public static final BigDecimal HUNDRED = new BigDecimal("100");
    /**
     * Kept per thread because DecimalFormat is not safe for concurrent use; each thread's instance
     * comes from DecimalFormatSupplier.
     */
    public static final ThreadLocal<DecimalFormat> percentFormat = new ObjectThreadLocal(DecimalFormatSupplier.INSTANCE);
    /**
     * Holds the plain strings cached by formatDecimal, bounded by a weight of 512.
     */
    public static final ConcurrentMap<BigDecimal, String> percentCache = MapUtils.newWeightedCache(512);


    /**
     * Looks up a string resource under the "results" prefix in StringIds, and falls back to
     * obj.toString() when no id is found. The class of obj must be nested, because its enclosing
     * class is used as a cache key and its simple name is read.
     */
    public static String objectNameOr(ProtocolMessageEnum obj, String defaultValue) {
        if (null == obj) {
            return defaultValue;
        }
        final String[] extNames = new String[0];
        // resource key: <enclosing type>_<simple type name>, cached per enclosing type
        final Class enclosingClass = obj.getClass().getEnclosingClass();
        final ConcurrentMap nameCache = StringLookup.classNameCache;
        String name = (String) nameCache.get(enclosingClass);
        if (null == name) {
            final Object created = StringUtils.toSnakeCase(enclosingClass.getSimpleName(), true) + "_"
                    + obj.getClass().getSimpleName().toLowerCase(Locale.ROOT);
            // putIfAbsent makes concurrent callers agree on a single cached name.
            final Object existing = nameCache.putIfAbsent(enclosingClass, created);
            name = (String) (null != existing ? existing : created);
        }
        final int id = StringLookup.resolveId(StringIds.class, "results", name, obj, extNames);
        return id <= 0 ? obj.toString() : StringLookup.getString(id);
    }

    /**
     * Returns the drawable id found under the "ic" prefix, and defaultId only when obj is null.
     */
    public static int displayOr(LabeledValue<?> obj, int defaultId, String... extNames) {
        if (null == obj) {
            return defaultId;
        }
        return StringLookup.resolveId(DrawableIds.class, "ic", StringLookup.resolveClassName(obj), obj, extNames);
    }

    public static String displayName(LabeledValue<?> obj, String defaultValue) {
        if (null == obj) {
            return defaultValue;
        }
        final int nameId = StringLookup.enumId(obj);
        // An id of 0 or less means no string resource exists, so the value's own display name is
        // used.
        return nameId <= 0 ? obj.getDisplayName() : StringLookup.getString(nameId);
    }

    public static final String formatIdOr(Long millis, String pattern, String defaultValue) {
        // Both null and 0 count as no timestamp, so 0L returns defaultValue.
        return null == millis || 0 == millis ? defaultValue : DateUtils.format(pattern, millis);
    }


    public static String orDefaultFor(int id, String defaultValue) {
        // Only negative ids fall back to the default; an id of 0 is still passed to getString.
        return id < 0 ? defaultValue : StringLookup.getString(id);
    }

    public static String toStringOr(Object obj, String defaultValue) {
        return null == obj ? defaultValue : obj.toString();
    }

    public static String formatDate(Date date, String pattern, String defaultValue) {
        return null == date ? defaultValue : DateUtils.formatDate(pattern, date);
    }

    public static final String formatPercent(BigDecimal percent, String defaultValue) {
        // The value is treated as a fraction: 0.1234 becomes 12.34 and prints as "12.34", and
        // 1234.5 becomes 123450.00 and prints as "123,450.00".
        return null == percent ? defaultValue : percentFormat.get().format(percent.multiply(HUNDRED).setScale(2,
                RoundingMode.HALF_UP));
    }

    /**
     * Uses toPlainString, so 1E+3 prints as "1000". When cached is true the string is stored in
     * percentCache; BigDecimal equality depends on scale, so 1.0 and 1.00 get separate entries.
     */
    public static String formatDecimal(BigDecimal value, boolean cached, String defaultValue) {
        if (null == value) {
            return defaultValue;
        }
        if (!cached) {
            return value.toPlainString();
        }
        final ConcurrentMap<BigDecimal, String> cache = percentCache;
        String text = cache.get(value);
        if (null != text) {
            return text;
        }
        return MapUtils.putIfAbsentOrGet(cache, value, value.toPlainString());
    }

    /**
     * Time-triggered orders show the activation time. Other orders show the expire type's display
     * name, except GTD, which shows the expiry date in ExpireDate.ZONE. "---" is returned when the
     * needed value is missing, and the date flag selects a four-digit year.
     */
    public static final String expiryText(TradingExpireType expireType, TradingTriggerType triggerType, ExpireDate expireTime, Date activateTime, boolean date) {
        String placeholder = "---";

        if (TradingTriggerType.TIME == triggerType) {
            return formatDate(activateTime, date ? "yyyy/MM/dd HH:mm:ss" : "yy/MM/dd HH:mm:ss", placeholder);
        }

        return !(TradingExpireType.GTD == expireType) ? Formatters.displayName(expireType, placeholder)
                : (null != expireTime ? DateUtils.formatInZone(date ? "yyyy/MM/dd" : "yy/MM/dd", expireTime.getTime(),
                        ExpireDate.ZONE) : placeholder);
    }

    /**
     * Same as expiryText with four-digit years.
     */
    public static final String expiryTextDefault(TradingExpireType expireType, TradingTriggerType triggerType, ExpireDate expireTime, Date activateTime) {
        return expiryText(expireType, triggerType, expireTime, activateTime, true);
    }
}
