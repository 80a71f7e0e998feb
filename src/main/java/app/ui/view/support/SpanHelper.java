/*
 * Builds styled text from cached parts: size spans and color spans are kept per size and per color
 * in shared concurrent maps, and whole size-styled strings per size and text pair, so repeated
 * calls return the same objects instead of allocating new ones.
 */
package app.ui.view.support;

import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import app.util.core.MapUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class SpanHelper {

    public static final ConcurrentMap<Integer, Parcelable> sizeSpanCache = MapUtils.newWeightedCache(512);
    public static final ConcurrentMap<Integer, Parcelable> colorSpanCache = MapUtils.newWeightedCache(512);

    public static final TwoKeyCache<Integer, String, SpannableString> spannedCache = new TwoKeyCache<>(MapUtils.capacityFor(16), 16);

    /**
     * Returns the cached SpannableString for this size and text when present, so callers share one
     * instance; on a miss the size span covers the whole text, and the true flag makes the size
     * device-independent pixels.
     */
    public static Spanned getSizedText(final int sizeSp, final String text) {
        SpannableString string = spannedCache.getValue(sizeSp, text);
        if(string == null) {
            string = new SpannableString(text);
            final Parcelable span = sizeSpanCache.get(sizeSp);
            string.setSpan(span == null ? MapUtils.putIfAbsentOrGet(sizeSpanCache, sizeSp, new AbsoluteSizeSpan(sizeSp, true)) : span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedCache.put2(sizeSp, text, string);
        }
        return string;
    }

    public static Parcelable getColorSpan(final int color) {
        // On a miss a new span is handed to MapUtils.putIfAbsentOrGet, and its result is the span
        // returned.
        final Parcelable span = colorSpanCache.get(color);
        if(span != null) return span;

        return MapUtils.putIfAbsentOrGet(colorSpanCache, color, new ForegroundColorSpan(color));
    }

    /**
     * Words are joined without separators, and colorMap is keyed by word index; for words {"Buy ",
     * "10"} and map {1 → red}, the result reads "Buy 10" with only "10" red.
     */
    public static Spanned buildColoredText(final String[] words, final Map<Integer, Integer> colorMap) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        for(int i = 0; i < words.length; i++) {
            final Integer color = colorMap.get(i);

            if(color == null) {
                builder.append(words[i]);
            } else {
                final SpannableString string = new SpannableString(words[i]);
                string.setSpan(getColorSpan(color), 0, words[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(string);
            }
        }
        return builder;
    }
}
