/*
 * Produces a decimal amount coloured by its sign, followed by the owning PriceSummaryView's label
 * in smaller text. The label is read each time get() runs, not when the supplier is built.
 */
package app.ui.widgets;

import android.text.SpannableStringBuilder;

import app.amount.Formatters;
import app.ui.view.support.SpanHelper;
import app.chart.model2.Supplier;
import app.util.core.BigDecimalUtils;
import app.util.core.StringUtils;

import java.math.BigDecimal;

public final class AmountWithNoteSupplier implements Supplier {
    public final BigDecimal amount;
    public final PriceSummaryView owner;

    public AmountWithNoteSupplier(PriceSummaryView priceSummaryView, BigDecimal bigDecimal) {
        this.owner = priceSummaryView;
        this.amount = bigDecimal;
    }

    @Override
    public final Object get() {
        PriceSummaryView priceSummaryView = this.owner;
        BigDecimal bigDecimal = this.amount;
        String str = priceSummaryView.label;
        // The formatter receives true and "---" as its fallback text.
        String formatDecimal = Formatters.formatDecimal(bigDecimal, true, "---");
        int i = BigDecimalUtils.isNegative(bigDecimal) ? -65536 : -1;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formatDecimal);
        // The colour span ends at the number's length, so the label appended after it does not
        // take the sign colour.
        spannableStringBuilder.setSpan(SpanHelper.getColorSpan(i), 0, formatDecimal.length(), 33);
        // An empty or missing label leaves only the coloured number.
        if (!StringUtils.isEmpty(str)) {
            spannableStringBuilder.append(SpanHelper.getSizedText(12, str));
        }
        return spannableStringBuilder;
    }
}
