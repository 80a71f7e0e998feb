/*
 * A predicate that accepts every key, shared so that copies keep all series.
 */
package app.indicator.series;

import app.chart.model2.Predicate;

public final class AcceptAllFilter implements Predicate<String> {
    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

    @Override
    public final boolean test(String k) {
        return true;
    }
}
