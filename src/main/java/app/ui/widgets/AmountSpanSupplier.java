/*
 * Builds, on request, a percentage for one BigDecimal: the formatted number, coloured by its sign,
 * followed by a smaller " %" suffix.
 */
package app.ui.widgets;

import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import app.amount.Formatters;
import app.ui.view.support.SpanHelper;
import app.chart.model2.Supplier;
import app.util.core.BigDecimalUtils;

import java.math.BigDecimal;

public final class AmountSpanSupplier implements Supplier {
    public final BigDecimal amount;

    public AmountSpanSupplier(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public final Object get() {
        // "---" is passed to the formatter as the fallback text.
        String t = Formatters.formatPercent(this.amount, "---");
        // Negative amounts get one colour constant and all other amounts get the other.
        Parcelable colorSpan = SpanHelper.getColorSpan(BigDecimalUtils.isNegative(this.amount) ? -65536 : -1);
        // The length is taken before the suffix is appended, so the colour covers only the number.
        // For "12.5" the span runs over 0 to 4 and leaves " %" at its own size.
        int length = t.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(t);
        spannableStringBuilder.append(SpanHelper.getSizedText(12, " %"));
        spannableStringBuilder.setSpan(colorSpan, 0, length + 0, 33);
        return spannableStringBuilder;
    }
}
