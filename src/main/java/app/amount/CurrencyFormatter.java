/*
 * Formats money amounts at the scale given by their CurrencyCode, rounding with this instance's
 * mode through DecimalFormatCache. The spanned variant colors negative amounts red and all others
 * white, and can append a separator whose size is set by digits.
 */
package app.amount;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import app.ui.view.support.DecimalFormatCache;
import app.ui.view.support.SpanHelper;
import app.util.core.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CurrencyFormatter extends Formatters {

    /**
     * Shared instance that rounds HALF_UP.
     */
    public static final CurrencyFormatter DEFAULT = new CurrencyFormatter();
    public RoundingMode roundingMode = RoundingMode.HALF_UP;
    public final int digits = 12;


    public CurrencyFormatter() {
    }

    public CurrencyFormatter(RoundingMode roundingMode) {
        this.roundingMode = roundingMode;
    }

    public String formatCurrency(BigDecimal value, CurrencyCode code, String defaultValue) {
        if (null == value || null == code) {
            return defaultValue;
        }
        final int scale = code.getScale();
        // For example, with scale 2 and HALF_UP, 1.005 becomes 1.01 before it is formatted.
        return DecimalFormatCache.getFormat(scale).format(value.setScale(scale, roundingMode));
    }

    public Spanned formatCurrencySpanned(BigDecimal value, CurrencyCode code, String separator, String defaultValue) {
        final String amount = formatCurrency(value, code, defaultValue);
        final SpannableStringBuilder builder = new SpannableStringBuilder(amount);
        // When value is null the default text is shown, and it is colored white.
        final int color = null != value && value.signum() < 0 ? Color.RED : Color.WHITE;
        builder.setSpan(SpanHelper.getColorSpan(color), 0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (StringUtils.isEmpty(separator)) {
            return builder;
        }
        // The separator gets a leading space and is appended after the color span, so the color
        // does not extend over it.
        return builder.append(SpanHelper.getSizedText(digits, " " + separator));
    }

}
