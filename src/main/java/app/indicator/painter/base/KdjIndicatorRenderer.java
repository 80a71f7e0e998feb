package app.indicator.painter.base;

import app.chart.indicator.Indicator;
import app.chart.indicator2.BaseIndicator;
import app.chart.indicator2.KdjIndicator;
import app.chart.indicator2.SeriesFactory;
import app.chart.series.KLineSeries;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

/**
 * K, D and J in the sub chart; the settings' periods are the RSV span and the K and D smoothing.
 */
public class KdjIndicatorRenderer extends LineIndicatorRenderer {

    public KdjIndicatorRenderer() {
        // Three lines, which sizes linePaints and labelBounds in the base class.
        super(IndicatorType.KDJ, 3);
    }

    @Override
    public BaseIndicator compute(KLineSeries series, Indicator indicator, int center, int count) {
        app.chart.indicator.impl.KdjIndicator settings = (app.chart.indicator.impl.KdjIndicator) indicator;
        int n = settings.getPeriod(0), m1 = settings.getPeriod(1), m2 = settings.getPeriod(2);
        // The RSV span plus, as for MACD, a smoothing run before the first visible bar.
        float[][] ohlc = series.getOhlcRange(center, count + n - 1 + m1 - 1 + m2 - 1, 0);
        KdjIndicator kdj = new KdjIndicator(series);
        kdj.setLines(SeriesFactory.createKdjSeries(ohlc[0], ohlc[1], ohlc[3], n, m1, m2, count));
        return kdj;
    }

    @Override
    public double value(BaseIndicator indicator, int line, int index) {
        KdjIndicator kdj = (KdjIndicator) indicator;
        return line == 0 ? kdj.getLine0(index) : line == 1 ? kdj.getLine1(index) : kdj.getLine2(index);
    }

    @Override
    public boolean isVisible(Indicator settings, int line) {
        return ((app.chart.indicator.impl.KdjIndicator) settings).isVisible(line);
    }

    @Override
    public int colorOf(Indicator indicator, int line) {
        app.chart.indicator.impl.KdjIndicator settings = (app.chart.indicator.impl.KdjIndicator) indicator;
        return line < 0 ? settings.getColor() : settings.getColorAt(line);
    }

    @Override
    public String titleOf(Indicator indicator, int line) {
        app.chart.indicator.impl.KdjIndicator settings = (app.chart.indicator.impl.KdjIndicator) indicator;
        // The title appends the line's own period, for example " (9)" for K with n 9.
        return line < 0 ? settings.getName() : settings.getNameAt(line) + " (" + settings.getPeriod(line) + ")";
    }
}
