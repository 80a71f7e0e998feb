/*
 * Supplies a string-resource index for a currency code: a non-empty code is lowercased and
 * prefixed with "currency_" (so "USD" is looked up as "currency_usd") through StringLookup, while
 * a null or empty code yields 0.
 */
package app.sentiment.ui;

import app.chart.model2.Supplier;
import app.strings.StringLookup;
import app.util.core.StringUtils;

public final class CurrencyText implements Supplier {
    public final StrengthChartView repo;
    public final String currencyCode;

    public CurrencyText(StrengthChartView repo, String currencyCode) {
        super();
        this.repo = repo;
        this.currencyCode = currencyCode;
    }

    @Override
    public Object get() {
        return currencyCode != null && currencyCode.length() != 0
                ? StringLookup.indexOf(StringUtils.concat("currency_", StringUtils.toLower(currencyCode)))
                : 0;
    }
}
