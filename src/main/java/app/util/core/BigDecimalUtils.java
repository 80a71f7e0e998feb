package app.util.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ConcurrentMap;

public final class BigDecimalUtils
{

    /**
     * cachedDelta results keyed by length << 8 | scale.
     */
    public static final ConcurrentMap<Integer, BigDecimal> decimalCache = MapUtils.newConcurrentHashMap(16);

    /**
     * Null values are skipped; all null gives null. sum(1.5, null, 2) gives 3.5.
     */
    public static BigDecimal sum(final BigDecimal... values)
    {
        BigDecimal ret = null;

        for(final BigDecimal v : values) if(v != null) ret = ret == null ? v : ret.add(v);

        return ret;
    }

    /**
     * a - b; a null b gives a, a null a gives -b, both null give null.
     */
    public static BigDecimal subtract(final BigDecimal a, final BigDecimal b)
    {
        if(b == null) return a;

        return a == null ? b.negate() : a.subtract(b);
    }

    public static boolean isZero(final BigDecimal v) { return v != null && v.signum() == 0; }

    public static boolean isNullOrZero(final BigDecimal v) { return v == null || v.signum() == 0; }

    public static boolean isPositive(final BigDecimal v) { return v != null && v.signum() > 0; }

    public static boolean isNegative(final BigDecimal v) { return v != null && v.signum() < 0; }

    /**
     * The larger of the two; a null side gives the other.
     */
    public static BigDecimal max(final BigDecimal a, final BigDecimal b)
    {
        if(a == null) return b;

        if(b == null) return a;

        return a.compareTo(b) >= 0 ? a : b;
    }

    /**
     * high in the upper 16 bits, low in the lower: 5 and 1 give 0x00050001.
     */
    public static int packShorts(final short high, final short low) { return (high << 16) | (low & 0xFFFF); }

    /**
     * high in the upper 8 bits, low in the lower: 3 and 7 give 0x0307.
     */
    public static short packBytes(final byte high, final byte low) { return (short) ((high << 8) | (low & 0xFF)); }

    /**
     * Largest value with length digits of which scale are decimals: length 8 and scale 2 give
     * 999999.99.
     */
    public static BigDecimal cachedDelta(final byte length, final byte scale)
    {
        final Integer key = (length << 8) | (scale & 0xFF);

        BigDecimal ret = decimalCache.get(key);

        if(ret == null) ret = MapUtils.putIfAbsentOrGet(decimalCache, key, BigDecimal.ONE.movePointRight(length).subtract(BigDecimal.ONE).movePointLeft(scale));

        return ret;
    }

    /**
     * amount × price rounded half-up to digits decimals; null when either is null.
     */
    public static BigDecimal calculate(final BigDecimal amount, final BigDecimal price, final int digits)
    {
        if(amount == null || price == null) return null;

        return amount.multiply(price).setScale(digits, RoundingMode.HALF_UP);
    }

}
