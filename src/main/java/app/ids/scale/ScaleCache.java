/*
 * Keeps one ScaleEntry for each scale from 0 to 15 in the static scales array, filled by a static
 * initializer that must follow the array's declaration. roundCached rounds a ByteString-encoded
 * decimal half-up and memoizes the result in that scale's keyedValues, and scaleFactor returns
 * each entry's power-of-ten unit, computing it directly for scales of 16 and above.
 */
package app.ids.scale;

import com.google.protobuf.ByteString;
import app.util.core.DecimalUtils;
import app.util.core.MapUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ConcurrentMap;

/** Per-scale caches of rounded decimal values. */
public final class ScaleCache {

    public static class ScaleEntry {
        public final ConcurrentMap<ByteString, BigDecimal> keyedValues =
                MapUtils.newWeightedCache(1 << 7);

        public final ConcurrentMap<BigDecimal, BigDecimal> decimalValues =
                MapUtils.newWeightedCache(1 << 7);

        public final ConcurrentMap<ByteString, BigDecimal> largeKeyedValues =
                MapUtils.newWeightedCache(1 << 9);

        public final BigDecimal unit;

        private ScaleEntry(int scale) {
            super();

            // unit is 10^(scale - extraDigits): scales 0 and 1 give 1, scale 3 gives 100, scale 4
            // gives 100, and scale 6 gives 10^4.
            this.unit = scale <= 1 ? BigDecimal.ONE
                    : BigDecimal.TEN.pow(scale - extraDigits(scale));
        }
    }

    /**
     * Negative scales also give ONE; for 16 and above the unit is computed each time, e.g. scale
     * 20 gives 10^19.
     */
    public static BigDecimal scaleFactor(int scale) {
        if (scale <= 1) {
            return BigDecimal.ONE;
        } else {
            return (scale < MAX_SCALE)
                    ? scales[scale].unit
                    : BigDecimal.TEN.pow(scale - extraDigits(scale))
                    ;
        }
    }

    public static final int MAX_SCALE = 1 << 4;

    public static final ScaleEntry[] scales = new ScaleEntry[MAX_SCALE];

    static {
        for (int i = 0; i < MAX_SCALE; i++) {
            scales[i] = new ScaleEntry(i);
        }
    }

    /** Rounds the source half-up to the scale, caching the result when asked and the scale is in range. */
    public static BigDecimal roundCached(final ByteString source,
                                        final int scale, final boolean cache) {
        // Caching applies only when requested and when 0 <= scale < 16; otherwise every call
        // converts and rounds afresh.
        final boolean active = cache && 0 <= 
                scale && scale < MAX_SCALE;

        if (!active) {
            return DecimalUtils.toBigDecimal(source)
                    .setScale(scale, RoundingMode.HALF_UP);
        }

        final ScaleEntry se = scales[scale];

        final BigDecimal rv0 = se.keyedValues.get(source);

        if (rv0 != null) {
            return rv0;
        }

        // The key is the raw source bytes alone, which is enough because each scale has its own
        // map.
        return MapUtils.putIfAbsentOrGet(se.keyedValues, source,
                DecimalUtils.toBigDecimal(source)
                        .setScale(scale, RoundingMode.HALF_UP));
    }

    /**
     * Two for scales 4 and 6, one otherwise; both ScaleEntry and scaleFactor subtract it from the
     * scale.
     */
    public static int extraDigits(final int scale) {
        return (scale == 4 || scale == 6) ? 2 : 1;
    }
}
