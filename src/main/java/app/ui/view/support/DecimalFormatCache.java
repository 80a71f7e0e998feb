/*
 * Hands out English-locale DecimalFormat instances by number of decimal places, building each
 * pattern once and keeping it in a per-thread cache, since one DecimalFormat must not be used by
 * several threads at once.
 */
package app.ui.view.support;

import app.chart.model2.Supplier;
import app.util.cache.KeyedCache;
import app.util.core.ObjectThreadLocal;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class DecimalFormatCache {

    public static ThreadLocal<KeyedCache<DecimalFormat>> formatCache;

    static {
        final Supplier<KeyedCache<DecimalFormat>> cacheFactory = KeyedCache::new;
        formatCache = new ObjectThreadLocal(cacheFactory);
    }

    public static DecimalFormat createFormat(final String format) {
        final DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getInstance(Locale.ENGLISH);
        decimalFormat.applyPattern(format);
        return decimalFormat;
    }

    /**
     * Looks up the calling thread's cache by decimalPlaces and builds a format only on a miss;
     * zero or negative gives the grouped integer pattern, while 3 gives "#,##0.000", so 1234.5
     * prints as "1,234.500". Each negative value is cached under its own key.
     */
    public static DecimalFormat getFormat(final int decimalPlaces) {
        final KeyedCache.CacheEntry existing = formatCache.get().getEntry(decimalPlaces);
        DecimalFormat format = (DecimalFormat)(existing == null ? null : existing.value);
        if(format != null) return format;

        if(decimalPlaces <= 0) {
            final KeyedCache<DecimalFormat> cache = DecimalFormatCache.formatCache.get();
            format = createFormat("#,###");
            cache.put(decimalPlaces, format);
        } else {
            final StringBuilder formatBuilder = new StringBuilder("#,##0.");
            for(int i = 0; i < decimalPlaces; i++) formatBuilder.append("0");
            final KeyedCache<DecimalFormat> cache = DecimalFormatCache.formatCache.get();
            format = createFormat(formatBuilder.toString());
            cache.put(decimalPlaces, format);
        }
        return format;
    }
}
