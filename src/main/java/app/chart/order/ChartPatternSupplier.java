/*
 * Defers the display text for a chart pattern until get is called; get then returns
 * Formatters.displayOr applied to the stored pattern with 0.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartPattern;

import app.amount.Formatters;
import app.chart.model2.Supplier;

public final class ChartPatternSupplier implements Supplier {

    public final ChartPattern chartPattern;

    public ChartPatternSupplier(ChartPattern chartPattern) {
        this.chartPattern = chartPattern;
    }

    @Override
    public final Object get() {
        return Formatters.displayOr(chartPattern, 0);
    }

}
