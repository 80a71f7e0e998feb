package app.chart.indicator2;

/**
 * Indicator lines over closes[start..end] (or over the whole arrays given). Each result holds the
 * last count values, the newest last; places the input cannot fill stay 0 (price lines: EMA, SMA,
 * Bollinger) or NaN (MACD, whose values may be negative, and the 0 to 100 oscillators).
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
    /**
     * Simple moving average: the mean of the last period closes; 0 where fewer are there, as in
     * the EMA series.
     */
    public static double[] createSmaSeries(float[] closes, int period, int count) {
        double[] sma = new double[closes.length];
        double sum = 0.0;
        for (int i = 0; i < closes.length; i++) {
            sum += closes[i] - (i >= period ? closes[i - period] : 0f);
            sma[i] = i >= period - 1 ? sum / period : 0.0;
        }
        double[] result = new double[count];
        copyLast(sma, result);
        for (int i = 0; i < result.length; i++) {
            if (Double.isNaN(result[i])) result[i] = 0.0;
        }
        return result;
    }

    /**
     * Bollinger band at k deviations: [0] the average minus k population standard deviations of
     * the last period closes, [1] the average, [2] the average plus k deviations; 0 where fewer
     * than period closes are there.
     */
    public static double[][] createBollSeries(float[] closes, int period, int k, int count) {
        double[][] lines = new double[3][count];
        for (int i = 0; i < count; i++) {
            int end = i - count + closes.length;
            if (end < period - 1) continue;
            double mean = 0.0, variance = 0.0;
            for (int j = end - period + 1; j <= end; j++) mean += closes[j] / (double) period;
            for (int j = end - period + 1; j <= end; j++) variance += (closes[j] - mean) * (closes[j] - mean) / period;
            lines[0][i] = mean - k * Math.sqrt(variance);
            lines[1][i] = mean;
            lines[2][i] = mean + k * Math.sqrt(variance);
        }
        return lines;
    }

    /**
     * Relative strength index, 100 * average gain / (average gain + average loss) of the close
     * changes: the averages start as the mean of the first period changes and then move 1 / period
     * of the way to each new change (Wilder). NaN before period changes and when nothing moved.
     */
    public static double[] createRsiSeries(float[] closes, int period, int count) {
        double[] rsi = new double[closes.length];
        java.util.Arrays.fill(rsi, Double.NaN);
        double gain = 0.0, loss = 0.0;
        for (int i = 1; i < closes.length; i++) {
            double change = closes[i] - closes[i - 1];
            double up = Math.max(change, 0.0), down = Math.max(-change, 0.0);
            gain = i <= period ? gain + up / period : (gain * (period - 1) + up) / period;
            loss = i <= period ? loss + down / period : (loss * (period - 1) + down) / period;
            if (i >= period && gain + loss > 0.0) rsi[i] = 100.0 * gain / (gain + loss);
        }
        double[] result = new double[count];
        copyLast(rsi, result);
        return result;
    }

    /**
     * KDJ: RSV = 100 * (close - lowest low) / (highest high - lowest low) over n bars; K and D start
     * at 50, K moves 1 / m1 of the way to RSV and D 1 / m2 of the way to K (a flat range keeps K);
     * J = 3K - 2D. Lines [0] K, [1] D, [2] J, NaN before the first n bars.
     */
    public static double[][] createKdjSeries(float[] lows, float[] highs, float[] closes, int n, int m1, int m2, int count) {
        double[][] kdj = new double[3][closes.length];
        double k = 50.0, d = 50.0;
        for (int i = 0; i < closes.length; i++) {
            double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                low = Math.min(low, lows[j]);
                high = Math.max(high, highs[j]);
            }
            double rsv = high > low ? 100.0 * (closes[i] - low) / (high - low) : k;
            k += (rsv - k) / m1;
            d += (k - d) / m2;
            kdj[0][i] = i < n - 1 ? Double.NaN : k;
            kdj[1][i] = i < n - 1 ? Double.NaN : d;
            kdj[2][i] = i < n - 1 ? Double.NaN : 3.0 * k - 2.0 * d;
        }
        double[][] lines = new double[3][count];
        for (int i = 0; i < 3; i++) copyLast(kdj[i], lines[i]);
        return lines;
    }

    /**
     * Directional movement: [0] +DI and [1] -DI, 100 * the sum of +DM (-DM) over their periods /
     * the sum of the true ranges of the same bars; [2] ADX, the average over its period of
     * DX = 100 * |+DI - -DI| / (+DI + -DI); [3] ADXR, the mean of ADX and ADX its period bars
     * before. NaN where the bars are too few.
     */
    public static double[][] createDmiSeries(float[] lows, float[] highs, float[] closes, int plusPeriod, int minusPeriod, int adxPeriod, int adxrPeriod, int count) {
        int length = closes.length;
        double[] plusDm = new double[length], minusDm = new double[length], trueRange = new double[length];
        double[][] dmi = new double[4][length];
        for (int i = 0; i < length; i++) {
            double up = i == 0 ? Double.NaN : highs[i] - highs[i - 1];
            double down = i == 0 ? Double.NaN : lows[i - 1] - lows[i];
            plusDm[i] = Double.isNaN(up) ? up : up > down && up > 0.0 ? up : 0.0;
            minusDm[i] = Double.isNaN(down) ? down : down > up && down > 0.0 ? down : 0.0;
            trueRange[i] = i == 0 ? Double.NaN : Math.max(highs[i], closes[i - 1]) - Math.min(lows[i], closes[i - 1]);
            dmi[0][i] = 100.0 * sum(plusDm, i, plusPeriod) / sum(trueRange, i, plusPeriod);
            dmi[1][i] = 100.0 * sum(minusDm, i, minusPeriod) / sum(trueRange, i, minusPeriod);
            // dmi[3] holds DX until ADX is known.
            dmi[3][i] = 100.0 * Math.abs(dmi[0][i] - dmi[1][i]) / (dmi[0][i] + dmi[1][i]);
            dmi[2][i] = sum(dmi[3], i, adxPeriod) / adxPeriod;
        }
        for (int i = 0; i < length; i++) {
            dmi[3][i] = i < adxrPeriod ? Double.NaN : (dmi[2][i] + dmi[2][i - adxrPeriod]) / 2.0;
        }
        double[][] lines = new double[4][count];
        for (int i = 0; i < 4; i++) copyLast(dmi[i], lines[i]);
        return lines;
    }

    /**
     * Sum of the period values ending at end; NaN when they reach before the start or one is NaN.
     */
    public static double sum(double[] values, int end, int period) {
        double sum = end - period + 1 < 0 ? Double.NaN : 0.0;
        for (int i = Math.max(0, end - period + 1); i <= end; i++) sum += values[i];
        return sum;
    }
}
