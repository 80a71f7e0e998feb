/*
 * Converts price amounts into pips by shifting the decimal point by the symbol's precision, then
 * formats the result at the remaining scale. Plain output optionally appends the suffix. Spanned
 * output colors the text red for negatives and white otherwise, and appends the suffix sized by
 * digits. The color covers the suffix only when showSuffix is true.
 */
package app.amount;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.cache.company.model.SymbolInfo;
import app.ui.view.support.DecimalFormatCache;
import app.ui.view.support.SpanHelper;
import app.util.core.BigDecimalUtils;
import app.util.core.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class PipsFormatter extends Formatters {
    /**
     * Shared instance with a "Pips" suffix but showSuffix off, so its spanned output colors only
     * the number.
     */
    public static final PipsFormatter PIPS = new PipsFormatter(12, false, "Pips");

    public final int digits;
    /**
     * Affects only how far the color span reaches in formatPipsSpanned; the plain output ignores
     * it.
     */
    public final boolean showSuffix;
    public final String suffix;
    public final RoundingMode roundingMode = RoundingMode.HALF_UP;

    /**
     * The suffix is empty here, so nothing is appended and showSuffix has no effect.
     */
    public PipsFormatter() {
        this.digits = 12;
        this.showSuffix = true;
        this.suffix = "";
    }

    public PipsFormatter(int digits, boolean showSuffix, String suffix) {
        this.digits = digits;
        this.showSuffix = showSuffix;
        this.suffix = suffix;
    }

    public String formatPips(BigDecimal value, SymbolInfo symbolInfo, String defaultValue) {
        if (null == value || null == symbolInfo) {
            return defaultValue;
        }
        final byte precision = symbolInfo.precision;
        // For example, precision 4 and scale 5 turn 0.00123 into 12.3 with display scale 1.
        final int scale = symbolInfo.scale.intValue() - precision;
        final String pips = DecimalFormatCache.getFormat(scale).format(value.movePointRight(precision).setScale(scale, this.roundingMode));
        // A non-empty suffix is joined with a single space, as in "12.3 Pips".
        return StringUtils.isEmpty(suffix) ? pips : StringUtils.concat3(pips, " ", suffix);
    }

    public Spanned formatPipsSpanned(BigDecimal value, SymbolInfo symbolInfo, String def) {
        if (null == value || null == symbolInfo) {
            return new SpannableStringBuilder(def);
        }

        final byte precision = symbolInfo.precision;
        final int symbolScale = symbolInfo.scale.intValue();
        final BigDecimal pips = value.movePointRight(precision);
        final int scale = symbolScale - precision;
        // Shifting the decimal point does not change the sign, so zero is white and only negatives
        // are red.
        final int color = BigDecimalUtils.isNegative(pips) ? Color.RED : Color.WHITE;
        final String pipsText = pips == null ? def : DecimalFormatCache.getFormat(scale).format(pips.setScale(scale, roundingMode));
        final SpannableStringBuilder builder = new SpannableStringBuilder(pipsText);

        Spanned suffixText = null;
        if (!StringUtils.isEmpty(suffix)) {
            suffixText = SpanHelper.getSizedText(digits, " " + suffix);
            builder.append(suffixText);
        }

        int end;

        // For example, "12.3 Pips" with showSuffix false colors only characters 0 to 4, which is
        // "12.3".
        if (!showSuffix || null == suffixText) {
            end = pipsText.length();
        } else {
            end = pipsText.length() + suffixText.length();
        }

        builder.setSpan(SpanHelper.getColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
