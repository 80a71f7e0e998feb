/*
 * Formats positive BigDecimals at a requested decimal scale into plain strings, and into
 * spannables with a relative-size span over two characters. Results are cached per scale in lazily
 * created weighted maps. The class also maps the comparison of two values to mipmap ids or
 * ThemeColors constants. INSTANCE uses size proportion 1 with exclusive span flags.
 */
package app.amount;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import app.ui.view.support.ThemeColors;
import app.util.core.MapUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ConcurrentMap;

import jp.lightfx.fx.R;

public final class ValueFormatter extends Formatters {
    public static final ValueFormatter INSTANCE = new ValueFormatter();

    /**
     * Despite its name, this holds the flags passed to setSpan, not a decimal scale; the methods'
     * scale parameters shadow it.
     */
    public final int scale;
    public final RelativeSizeSpan sizeSpan;
    /**
     * Outer maps are keyed by decimal scale, and each holds an inner cache bounded by a weight of
     * 512.
     */
    public final ConcurrentMap<Integer, ConcurrentMap<BigDecimal, String>> plainCache;
    public final ConcurrentMap<Integer, ConcurrentMap<BigDecimal, Spannable>> spanCache;

    public ValueFormatter() {
        this(1f, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public ValueFormatter(float sizeProportion, int scale) {
        this.scale = scale;
        this.sizeSpan = new RelativeSizeSpan(sizeProportion);

        this.plainCache = MapUtils.newConcurrentHashMap(8);
        this.spanCache = MapUtils.newConcurrentHashMap(8);
    }


    public final String formatScaled(final BigDecimal value, final int scale, String def) {
        // Zero and negative values return def and are never cached.
        if (null == value || value.signum() <= 0) {
            return def;
        }
        ConcurrentMap<BigDecimal, String> cache = plainCache.get(scale);
        if (null == cache) {
            // putIfAbsentOrGet ensures that threads racing here end up sharing one inner cache.
            cache = MapUtils.putIfAbsentOrGet(plainCache, scale, MapUtils.newWeightedCache(512));
        }
        final String text = cache.get(value);
        if (null != text) {
            return text;
        }
        // For example, 1.23456 at scale 2 becomes "1.23".
        final String created = value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
        final String existing = cache.putIfAbsent(value, created);
        return null != existing ? existing : created;
    }

    public int upColorRes(BigDecimal current, BigDecimal previous) {
        final int sign = null == current || null == previous ? 0 : current.compareTo(previous);
        // Returns one of two mipmap ids depending on whether current is lower or higher, and 0
        // when they are equal or either is null.
        return sign < 0 ? R.mipmap.c4 : (sign > 0 ? R.mipmap.c3 : 0);
    }

    public int downColorRes(BigDecimal current, BigDecimal previous) {

        final int sign = null == current || null == previous ? 0 : current.compareTo(previous);
        return sign < 0 ? R.mipmap.c_ : (sign > 0 ? R.mipmap.c9 : 0);
    }

    public int compareColorIndex(BigDecimal left, BigDecimal right) {
        if (null == left || null == right) {
            return ThemeColors.ALERT_WHITE;
        }
        final int sign = left.compareTo(right);
        // Returns white when the values are equal or either is null, DARK_BLUE when left is
        // greater, and ALERT_RED when left is smaller.
        return sign == 0 ? ThemeColors.ALERT_WHITE : (sign > 0 ? ThemeColors.DARK_BLUE : ThemeColors.ALERT_RED);
    }


    public final Spanned scaledSpan(BigDecimal value, int scale, String def) {
        if (null == value) {
            return new SpannableString(def);
        }
        ConcurrentMap<BigDecimal, Spannable> cache = spanCache.get(scale);
        if (null == cache) {
            cache = MapUtils.putIfAbsentOrGet(spanCache, scale, MapUtils.newWeightedCache(512));
        }
        Spannable text = cache.get(value);
        if (null != text) {
            return text;
        }

        // For values of zero or less, formatScaled returns def, so the span is placed on the
        // default text.
        final String plain = formatScaled(value, scale, def);
        // the size span covers two characters whose position depends on the scale
        int left, right;
        // With a scale below 3, the span covers the two digits just before the decimal point:
        // "123.45" at scale 2 gives right 3 and left 1, which is "23". At scale 0, "12345" gives
        // "34".
        if (scale < 3) {
            right = plain.length() - scale - 1;
            left = right - 2;
            if (left < 0) {
                left = 0;
            }
        } else {
            // For example, "1.2345" at scale 4 gives right 4 and left 2, which is "23"; "1.23456"
            // at scale 5 gives right 6 and left 4, which is "45".
            final int remain = scale == 4 || scale == 6 ? 2 : 1;
            right = plain.length() - remain;
            left = right - 2;
            if (left < 0) {
                left = 0;
            }
        }
        text = new SpannableString(plain);
        // A very short text can make right negative. For example, "-" at scale 2 gives right -2
        // and left 0, so the span becomes character 0 to 1.
        if (right < left) {
            right = left + 1;
        }
        if (right <= plain.length()) {
            text.setSpan(sizeSpan, left, right, this.scale);
        }

        // Values of zero or less are returned uncached because their text was built from the
        // caller's def.
        if (value.signum() <= 0) {
            return text;
        }
        // putIfAbsent makes concurrent callers share the first spannable stored for the value.
        final Spannable existing = cache.putIfAbsent(value, text);
        return null != existing ? existing : text;
    }
}
