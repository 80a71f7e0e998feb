package app.indicator.painter.base;

import app.chart.indicator.Indicator;
import app.chart.indicator2.BaseIndicator;
import app.chart.indicator2.DmiIndicator;
import app.chart.indicator2.SeriesFactory;
import app.chart.series.KLineSeries;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

/**
 * +DI, -DI, ADX and ADXR in the sub chart, each over the period of its own index.
 */
public class DmiIndicatorRenderer extends LineIndicatorRenderer {

    public DmiIndicatorRenderer() {
        // Four lines, which sizes linePaints and labelBounds in the base class.
        super(IndicatorType.DMI, 4);
    }

    @Override
    public BaseIndicator compute(KLineSeries series, Indicator indicator, int center, int count) {
        app.chart.indicator.impl.DmiIndicator settings = (app.chart.indicator.impl.DmiIndicator) indicator;
        // Settings index i belongs to line i throughout this class.
        int plus = settings.getPeriodAt(0), minus = settings.getPeriodAt(1), adx = settings.getPeriodAt(2), adxr = settings.getPeriodAt(3);
        // One bar before the first movement, the DI and ADX spans, and the ADXR look-back.
        float[][] ohlc = series.getOhlcRange(center, count + Math.max(plus, minus) + adx - 1 + adxr, 0);
        double[][] lines = SeriesFactory.createDmiSeries(ohlc[0], ohlc[1], ohlc[3], plus, minus, adx, adxr, count);
        DmiIndicator dmi = new DmiIndicator(series);
        dmi.setLine0(lines[0]);
        dmi.setLine1(lines[1]);
        dmi.setLine2(lines[2]);
        dmi.setLine3(lines[3]);
        return dmi;
    }

    @Override
    public double value(BaseIndicator indicator, int line, int index) {
        DmiIndicator dmi = (DmiIndicator) indicator;
        return line == 0 ? dmi.getLine0(index) : line == 1 ? dmi.getLine1(index) : line == 2 ? dmi.getLine2(index) : dmi.getLine3(index);
    }

    @Override
    public boolean isVisible(Indicator settings, int line) {
        return ((app.chart.indicator.impl.DmiIndicator) settings).isVisibleAt(line);
    }

    @Override
    public int colorOf(Indicator indicator, int line) {
        app.chart.indicator.impl.DmiIndicator settings = (app.chart.indicator.impl.DmiIndicator) indicator;
        return line < 0 ? settings.getColor() : settings.getColorAt(line);
    }

    @Override
    public String titleOf(Indicator indicator, int line) {
        app.chart.indicator.impl.DmiIndicator settings = (app.chart.indicator.impl.DmiIndicator) indicator;
        // Every line has a title, such as its name followed by " (14)", so each visible line gets
        // a cursor label.
        return line < 0 ? settings.getName() : settings.getNameAt(line) + " (" + settings.getPeriodAt(line) + ")";
    }
}
