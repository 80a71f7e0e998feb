package app.indicator.painter.base;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.RsiSettings;
import app.chart.indicator2.BaseIndicator;
import app.chart.indicator2.RsiIndicator;
import app.chart.indicator2.SeriesFactory;
import app.chart.series.KLineSeries;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

/**
 * The RSI line in the sub chart, on its fixed 0 to 100 scale.
 */
public class RsiIndicatorRenderer extends LineIndicatorRenderer {

    public RsiIndicatorRenderer() {
        super(IndicatorType.RSI, 1);
    }

    @Override
    public BaseIndicator compute(KLineSeries series, Indicator indicator, int center, int count) {
        // Only period 0 of the settings is read. Other periods stored there do not change the
        // values.
        int period = ((RsiSettings) indicator).getPeriod(0);
        // period changes need period + 1 closes before the first value.
        float[] closes = series.getCloseRange(center, count + period, 0);
        // For count 50 and period 14, the range above holds 64 closes, 14 more than the bars
        // drawn.
        RsiIndicator rsi = new RsiIndicator(series);
        rsi.setLine0(SeriesFactory.createRsiSeries(closes, period, count));
        return rsi;
    }

    @Override
    public double value(BaseIndicator indicator, int line, int index) {
        return ((RsiIndicator) indicator).getLine0Value(index);
    }

    @Override
    public boolean isVisible(Indicator settings, int line) {
        return ((RsiSettings) settings).isVisible(line);
    }

    @Override
    public int colorOf(Indicator indicator, int line) {
        RsiSettings settings = (RsiSettings) indicator;
        // Line -1 is the header and takes the settings' own colour. Lines from 0 take their
        // indexed colour.
        return line < 0 ? settings.getColor() : settings.getColorAt(line);
    }

    @Override
    public String titleOf(Indicator indicator, int line) {
        RsiSettings settings = (RsiSettings) indicator;
        // The header is the name alone. A line label adds its period, so a line name N with period
        // 14 reads "N (14)".
        return line < 0 ? settings.getName() : settings.getNameAt(line) + " (" + settings.getPeriod(line) + ")";
    }
}
