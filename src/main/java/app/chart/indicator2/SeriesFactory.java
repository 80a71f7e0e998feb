package app.chart.indicator2;

/**
 * Moving-average lines over closes[start..end]. Each result holds the last count values, the
 * newest last; places the input cannot fill stay 0 (EMA) or NaN (MACD, whose values may be
 * negative).
 */
public final class SeriesFactory {

    /**
     * Exponential moving average: seeded with the simple average of the first period closes, then
     * each value moves 2 / (period + 1) of the way to the next close.
     */
    public static double[] createSeries(float[] closes, int start, int end, int period, int count) {
        double[] ema = ema(toDoubles(closes, start, end), period);
        double[] result = new double[count];
        copyLast(ema, result);
        for (int i = 0; i < result.length; i++) {
            if (Double.isNaN(result[i])) result[i] = 0.0;
        }
        return result;
    }

    /**
     * MACD lines: [0] the difference of the fast and slow averages, [1] the histogram (difference
     * minus signal) and [2] the signal, the signal-period average of the difference.
     */
    public static double[][] createSeries(float[] closes, int start, int end, int fast, int slow, int signal, int count) {
        double[] values = toDoubles(closes, start, end);
        double[] fastLine = ema(values, fast);
        double[] slowLine = ema(values, slow);
        double[] dif = new double[values.length];
        for (int i = 0; i < dif.length; i++) {
            dif[i] = fastLine[i] - slowLine[i];
        }
        double[] dea = ema(dif, signal);
        double[] histogram = new double[values.length];
        for (int i = 0; i < histogram.length; i++) {
            histogram[i] = dif[i] - dea[i];
        }
        double[][] lines = new double[3][count];
        copyLast(dif, lines[0]);
        copyLast(histogram, lines[1]);
        copyLast(dea, lines[2]);
        return lines;
    }

    public static double[] toDoubles(float[] closes, int start, int end) {
        int length = Math.max(0, end - start + 1);
        double[] values = new double[length];
        for (int i = 0; i < length; i++) {
            values[i] = closes[start + i];
        }
        return values;
    }

    /**
     * NaN until period values (themselves not NaN) are there.
     */
    public static double[] ema(double[] values, int period) {
        double[] result = new double[values.length];
        double k = 2.0 / (period + 1);
        double sum = 0.0;
        int seen = 0;
        double previous = Double.NaN;
        for (int i = 0; i < values.length; i++) {
            double value = values[i];
            if (Double.isNaN(value)) {
                result[i] = Double.NaN;
                continue;
            }
            if (seen < period) {
                sum += value;
                seen++;
                previous = seen == period ? sum / period : Double.NaN;
            } else {
                previous += k * (value - previous);
            }
            result[i] = previous;
        }
        return result;
    }

    /**
     * Right-aligns source in target, NaN before the first value when source is shorter.
     */
    public static void copyLast(double[] source, double[] target) {
        int offset = target.length - source.length;
        for (int i = 0; i < target.length; i++) {
            int j = i - offset;
            target[i] = j >= 0 && j < source.length ? source[j] : Double.NaN;
        }
    }
}
