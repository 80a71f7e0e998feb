package app.indicator.painter.base;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.SmaSettings;
import app.chart.indicator2.BaseIndicator;
import app.chart.indicator2.SeriesFactory;
import app.chart.indicator2.SmaIndicator;
import app.chart.series.KLineSeries;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

/**
 * Up to three simple moving averages over the price chart.
 */
public class SmaIndicatorRenderer extends LineIndicatorRenderer {

    public SmaIndicatorRenderer() {
        // Three lines, matching the three periods compute reads and the three getters value
        // chooses from.
        super(IndicatorType.SMA, 3);
    }

    @Override
    public BaseIndicator compute(KLineSeries series, Indicator indicator, int center, int count) {
        SmaSettings settings = (SmaSettings) indicator;
        float[] closes = series.getCloseRange(center, count + settings.getMaxPeriod() - 1, 0);
        SmaIndicator sma = new SmaIndicator(series);
        // A hidden line stays unset. onDraw and the label loop skip it through isVisible, so its
        // getter is not read.
        if (settings.isVisible(0)) {
            sma.setLine0(SeriesFactory.createSmaSeries(closes, settings.getPeriod(0), count));
        }
        if (settings.isVisible(1)) {
            sma.setLine1(SeriesFactory.createSmaSeries(closes, settings.getPeriod(1), count));
        }
        if (settings.isVisible(2)) {
            sma.setLine2(SeriesFactory.createSmaSeries(closes, settings.getPeriod(2), count));
        }
        return sma;
    }

    @Override
    public double value(BaseIndicator indicator, int line, int index) {
        SmaIndicator sma = (SmaIndicator) indicator;
        return line == 0 ? sma.getLine0Value(index) : line == 1 ? sma.getLine1Value(index) : sma.getLine2Value(index);
    }

    @Override
    public boolean isVisible(Indicator settings, int line) {
        return ((SmaSettings) settings).isVisible(line);
    }

    @Override
    public int colorOf(Indicator indicator, int line) {
        SmaSettings settings = (SmaSettings) indicator;
        return line < 0 ? settings.getColor() : settings.getColorAt(line);
    }

    @Override
    public String titleOf(Indicator indicator, int line) {
        SmaSettings settings = (SmaSettings) indicator;
        // The header is the bare name. Each line label appends that line's own period in
        // parentheses.
        return line < 0 ? settings.getName() : settings.getNameAt(line) + " (" + settings.getPeriod(line) + ")";
    }
}
