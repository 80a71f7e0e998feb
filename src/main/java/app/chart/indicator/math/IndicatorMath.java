package app.chart.indicator.math;

public final class IndicatorMath {
    public static double[][] computeIchimoku(float[] lows, float[] highs, float[] closes, int p1, int p2, int p3, int p4, int p5, int width) {
        double[][] lines = new double[5][];
        // Example: 100 closes with p4 = 80 and p5 = 10 give base 10, so the first loop reads bars
        // 10 through 89.
        int base = closes.length - p4 - p5;
        int t1Back = p1 - 1;
        int t2Back = p2 - 1;
        int t3Back = p3 - 1;

        for (int i = 0; i < 5; i++) {
            lines[i] = new double[width];
        }

        // lines[2] holds the close shifted by t2Back; 0 where there is no close yet.
        for (int k = 0; k < p4; k++) {
            int idx = base + k;

            int d = idx + t2Back;
            lines[2][k] = (d < closes.length) ? closes[d] : 0;

            double t1 = midpoint(minOver(lows, idx, t1Back), maxOver(highs, idx, t1Back));
            double t2 = midpoint(minOver(lows, idx, t2Back), maxOver(highs, idx, t2Back));

            lines[0][k] = t1;
            lines[1][k] = t2;

            // Cloud values are placed t2Back slots ahead, and any that would fall past width are
            // dropped.
            int o = k + t2Back;
            if (o < lines[3].length) {
                lines[3][o] = midpoint(t1, t2);
            }

            if (o < lines[4].length) {
                lines[4][o] = midpoint(minOver(lows, idx, t3Back), maxOver(highs, idx, t3Back));
            }
        }

        // Fill the first t2Back cloud points from the bars before base.
        for (int k = -p2 + 1; k < 0; k++) {
            // idx may be below a window length or negative here; the helpers then return 0, so
            // those slots become 0.
            int idx = base + k;
            int o = k + t2Back;

            double span2 = midpoint(minOver(lows, idx, t3Back), maxOver(highs, idx, t3Back));
            double span1 = midpoint(midpoint(minOver(lows, idx, t1Back), maxOver(highs, idx, t1Back)), midpoint(minOver(lows, idx, t2Back), maxOver(highs, idx, t2Back)));

            lines[4][o] = span2;
            lines[3][o] = span1;
        }

        return lines;
    }

    public static double maxOver(float[] values, int index, int backPeriod) {
        if (index < backPeriod) {
            return 0;
        }
        double max = Double.MIN_VALUE;
        // The window includes index itself, so it covers backPeriod + 1 bars.
        for (int i = 0; i <= backPeriod; i++) {
            max = Math.max(max, values[index - i]);
        }
        return max;
    }

    public static double minOver(float[] values, int index, int backPeriod) {
        if (index < backPeriod) {
            return 0;
        }
        double min = Double.MAX_VALUE;
        for (int i = 0; i <= backPeriod; i++) {
            min = Math.min(min, values[index - i]);
        }
        return min;
    }

    public static double midpoint(double a, double b) {
        // If either side is 0, which is the helpers' no-data value, the result is 0 rather than
        // half of the other side.
        return a <= 0 || b <= 0 ? 0 : (a + b) / 2;
    }
}
