/*
 * Formats BigDecimal amounts as text at a fixed number of decimal places, optionally followed by a
 * sized " Lot" suffix as Spanned text. formatRatio and formatQuantity divide a raw value into a
 * lot figure at a scale they derive, then call formatAmount; the spanned methods wrap whichever
 * string results. Formatted strings and spanned results are cached in concurrent maps held by the
 * shared INSTANCE.
 */
package app.amount;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.cache.company.model.SymbolInfo;
import app.ids.calc.OrderPricing;
import app.mobile.settings.CandleSet;
import app.ui.view.support.DecimalFormatCache;
import app.ui.view.support.SpanHelper;
import app.util.core.MapUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ConcurrentMap;

public final class LotAmountFormatter extends Formatters {
    // Constants
    public static final LotAmountFormatter INSTANCE = new LotAmountFormatter();

    public final Spanned lotSuffix = SpanHelper.getSizedText(12, " Lot");

    /**
     * Outer map keyed by scale; each inner map maps an amount to its formatted string. BigDecimal
     * keys compare with equals, which counts scale, so 1.0 and 1.00 are cached as separate
     * entries.
     */
    public final ConcurrentMap<Integer, ConcurrentMap<BigDecimal, String>> scaleCache = MapUtils.newConcurrentHashMap(8);
    /**
     * Keyed by formatted text and shared by all three spanned methods, so equal text from any path
     * returns the same Spanned.
     */
    public final ConcurrentMap<String, Spanned> spannedCache = MapUtils.newWeightedCache(128);

    public final String formatAmount(BigDecimal lot, int scale, String emptyText) {
        if (lot == null) return emptyText;

        ConcurrentMap<BigDecimal, String> amountCache = scaleCache.get(scale);
        if (amountCache == null) {
            amountCache = MapUtils.newWeightedCache(128);
            // Uses the map returned by putIfAbsentOrGet rather than the one just built, in the
            // same way the putIfAbsent step below keeps the first stored string.
            amountCache = MapUtils.putIfAbsentOrGet(scaleCache, scale, amountCache);
        }

        String text = amountCache.get(lot);
        if (text == null) {
            text = DecimalFormatCache.getFormat(scale).format(lot);
            String cachedText = amountCache.putIfAbsent(lot, text);
            if (cachedText != null) text = cachedText;
        }
        return text;
    }

    public String formatRatio(BigDecimal value, CandleSet candleSet, String emptyText) {
        if (value == null) return emptyText;

        // Scale of numerator / divisor, cached per pair
        TwoKeyCache<BigDecimal, BigDecimal, Integer> scales = OrderPricing.scaleCache;
        BigDecimal numerator = candleSet.getNumerator();
        BigDecimal divisor = candleSet.getDivisor();
        Integer cachedScale = scales.getValue(numerator, divisor);
        int scale;
        if (cachedScale != null) {
            scale = cachedScale;
        } else {
            // Divides to two places, strips trailing zeros and takes the scale: numerator 1 over
            // divisor 10 gives 0.10, then 0.1, so scale 1; 1 over 100 gives 0.01, scale 2.
            scale = numerator.divide(divisor, 2, RoundingMode.HALF_UP).stripTrailingZeros().scale();
            scales.put2(numerator, divisor, scale);
        }
        // Example with scale 1 and divisor 10: a value of 25 becomes 2.5, which formatAmount
        // renders at one decimal place.
        BigDecimal lot = value.divide(candleSet.getDivisor(), scale, RoundingMode.HALF_UP);
        return formatAmount(lot, scale, emptyText);
    }

    public String formatQuantity(BigDecimal value, SymbolInfo symbol, String emptyText) {
        if (value == null) return emptyText;

        int scale = OrderPricing.scaleOf(symbol);
        // A zero contractSize throws ArithmeticException. A null symbol is not guarded.
        BigDecimal lot = value.divide(symbol.contractSize, scale, RoundingMode.HALF_UP);
        return formatAmount(lot, scale, emptyText);
    }

    public final Spanned spannedAmount(BigDecimal lot, int scale, String empty) {
        String text = formatAmount(lot, scale, empty);

        Spanned spanned = spannedCache.get(text);
        if (spanned == null) {
            // A null amount still gets the suffix here, since the emptyText returned by
            // formatAmount is what gets wrapped.
            spanned = new SpannableStringBuilder(text).append(lotSuffix);
            spanned = MapUtils.putIfAbsentOrGet(spannedCache, text, spanned);
        }
        return spanned;
    }

    public Spanned spannedRatio(BigDecimal value, CandleSet candleSet, String empty) {
        String text = formatRatio(value, candleSet, empty);

        Spanned spanned = spannedCache.get(text);
        if (spanned == null) {
            spanned = new SpannableStringBuilder(text).append(lotSuffix);
            spanned = MapUtils.putIfAbsentOrGet(spannedCache, text, spanned);
        }
        return spanned;
    }

    public Spanned spannedQuantity(BigDecimal value, SymbolInfo symbol, String empty) {
        String text = formatQuantity(value, symbol, empty);

        Spanned spanned = spannedCache.get(text);
        if (spanned == null) {
            spanned = new SpannableStringBuilder(text).append(lotSuffix);
            spanned = MapUtils.putIfAbsentOrGet(spannedCache, text, spanned);
        }
        return spanned;
    }

}
