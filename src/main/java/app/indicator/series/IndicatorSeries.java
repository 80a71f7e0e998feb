/*
 * Holds one float line per key, with a shared length and axis bounds, and can make filtered deep
 * copies of itself.
 */
package app.indicator.series;

import app.chart.model2.Copyable;
import app.chart.model2.Predicate;
import app.util.core.MapUtils;

import java.util.Arrays;
import java.util.Map;

public class IndicatorSeries implements Copyable {

    /**
     * Copies length and bounds unchanged even when keys are dropped; each kept line becomes a new
     * array.
     */
    public IndicatorSeries copyFiltered(Predicate<String> filter) {
        IndicatorSeries ret = new IndicatorSeries();

        ret.length = length;
        ret.minValue = minValue;
        ret.maxValue = maxValue;

        Map<String, float[]> keyValuesMap = values;
        ret.values = MapUtils.newHashMap(keyValuesMap.size());
        for (Map.Entry<String, float[]> keyValuesEntry : keyValuesMap.entrySet()) {
            if (!filter.test(keyValuesEntry.getKey())) {
                continue;
            }

            ret.values.put(keyValuesEntry.getKey(),
                    Arrays.copyOf(keyValuesEntry.getValue(), keyValuesEntry.getValue().length));
        }
        return ret;
    }

    @Override
    public Object copy() {
        return copyFiltered(AcceptAllFilter.INSTANCE);
    }

    /**
     * Returns NaN for an unknown symbol or for an index outside the line.
     */
    public float getValue(String symbol, int tickIndex) {
        float[] line = this.values.get(symbol);
        if (line == null) {
            return Float.NaN;
        }

        return tickIndex >= 0 && tickIndex < line.length ? line[tickIndex] : Float.NaN;
    }

    public int length;
    public float minValue, maxValue;
    public Map<String, float[]> values;
}
