package app.indicator.painter.base;

import app.chart.indicator.Indicator;
import app.chart.indicator2.BaseIndicator;
import app.chart.indicator2.BollIndicator;
import app.chart.indicator2.SeriesFactory;
import app.chart.series.KLineSeries;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

/**
 * Bollinger bands over the price chart: line 0 is the average, lines 1 to 3 the upper bands at 1
 * to 3 deviations and lines 4 to 6 the lower ones, each pair in the colour and visibility of
 * settings index 1 to 3. The cursor labels list the average and the upper bands.
 */
public class BollIndicatorRenderer extends LineIndicatorRenderer {

    public BollIndicatorRenderer() {
        super(IndicatorType.BOLL, 7);
    }

    @Override
    public BaseIndicator compute(KLineSeries series, Indicator indicator, int center, int count) {
        app.chart.indicator.impl.BollIndicator settings = (app.chart.indicator.impl.BollIndicator) indicator;
        int period = settings.getPeriod();
        float[] closes = series.getCloseRange(center, count + period - 1, 0);
        BollIndicator boll = new BollIndicator(series);
        // The first band always carries the average line (and widens the range when no band is
        // shown); the others only when shown.
        boll.setLine1Series(SeriesFactory.createBollSeries(closes, period, 1, count));
        if (settings.isVisible(2)) {
            boll.setLine2Series(SeriesFactory.createBollSeries(closes, period, 2, count));
        }
        if (settings.isVisible(3)) {
            boll.setLine3Series(SeriesFactory.createBollSeries(closes, period, 3, count));
        }
        return boll;
    }

    @Override
    public double value(BaseIndicator indicator, int line, int index) {
        BollIndicator boll = (BollIndicator) indicator;
        // Slot 1 of a band holds its upper line, slot 0 the lower one.
        int slot = line <= 3 ? 1 : 0;
        int band = line <= 3 ? line : line - 3;
        return line == 0 ? boll.getLine0(index) : band == 1 ? boll.getLine1(slot, index) : band == 2 ? boll.getLine2(slot, index) : boll.getLine3(slot, index);
    }

    @Override
    public boolean isVisible(Indicator settings, int line) {
        return ((app.chart.indicator.impl.BollIndicator) settings).isVisible(line <= 3 ? line : line - 3);
    }

    @Override
    public int colorOf(Indicator indicator, int line) {
        app.chart.indicator.impl.BollIndicator settings = (app.chart.indicator.impl.BollIndicator) indicator;
        return line < 0 ? settings.getColor() : settings.getColorAt(line <= 3 ? line : line - 3);
    }

    @Override
    public String titleOf(Indicator indicator, int line) {
        app.chart.indicator.impl.BollIndicator settings = (app.chart.indicator.impl.BollIndicator) indicator;
        return line < 0 ? settings.getName() : line == 0 ? settings.getNameAt(0) + " (" + settings.getPeriod() + ")" : line <= 3 ? settings.getNameAt(line) : null;
    }
}
