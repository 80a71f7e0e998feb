/*
 * Orders RankedSymbol entries by value through CompareUtils.compareComparable; rankSymbols sorts
 * with the shared INSTANCE.
 */
package app.indicator.series;

import app.util.core.CompareUtils;

import java.util.Comparator;

public final class ValueComparator implements Comparator<IndicatorModel.RankedSymbol> {
    public static final ValueComparator INSTANCE = new ValueComparator();

    @Override
    public final int compare(IndicatorModel.RankedSymbol a, IndicatorModel.RankedSymbol b) {
        return CompareUtils.compareComparable(a.value, b.value, false);
    }
}
