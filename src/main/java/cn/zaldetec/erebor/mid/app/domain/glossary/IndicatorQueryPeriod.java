package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.GenericPair;
import app.chart.model2.LabeledValue;
import app.util.core.DateUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Days of economic indicator notices to list. D2 covers the two days before and after the day of
 * the last update and can be scrolled to the next upcoming notice; DAY0 to DAY4 each cover one day,
 * from the day of the last update on.
 */
public enum IndicatorQueryPeriod implements LabeledValue<Byte> {

    /**
     * Codes run 1 to 6 and the labels repeat the constant names.
     */
    D2((byte) 1, "D2", -2, 5),
    DAY0((byte) 2, "DAY0", 0, 1),
    DAY1((byte) 3, "DAY1", 1, 1),
    DAY2((byte) 4, "DAY2", 2, 1),
    DAY3((byte) 5, "DAY3", 3, 1),
    DAY4((byte) 6, "DAY4", 4, 1);

    private static final Map<Byte, IndicatorQueryPeriod> INDEX = EnumMaps.indexByValue(IndicatorQueryPeriod.class);

    public static IndicatorQueryPeriod parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;
    private final int firstDay;
    private final int days;

    IndicatorQueryPeriod(byte value, String displayName, int firstDay, int days) {
        this.value = value;
        this.displayName = displayName;
        this.firstDay = firstDay;
        this.days = days;
    }

    public boolean isScrollable() {
        return days > 1;
    }

    /**
     * The range (from, to) in epoch milliseconds, from midnight of the first day to midnight after
     * the last. DAY1 with an update on 2024-03-10 15:00 gives 2024-03-11 00:00 to 2024-03-12 00:00.
     */
    public GenericPair<Long, Long> eval(long updatedAt) {
        final long day = TimeUnit.DAYS.toMillis(1);
        final long from = DateUtils.startOfDay(updatedAt + firstDay * day).getTime();
        return new GenericPair<>(from, DateUtils.startOfDay(from + days * day + day / 2).getTime());
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public Byte getValue() {
        return this.value;
    }
}
