package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.GenericPair;
import app.chart.model2.LabeledValue;
import app.util.core.DateUtils;

import java.util.Calendar;
import java.util.Map;

/**
 * Time range of an order or execution history query.
 */
public enum TradingQueryPeriod implements LabeledValue<Byte> {

    /**
     * Codes run 1 to 4 and the labels repeat the constant names. The amount says how far back from
     * now the range starts; TODAY starts at midnight.
     */
    TODAY((byte) 1, "TODAY", Calendar.DATE, 0),
    LAST_WEEK((byte) 2, "LAST_WEEK", Calendar.DATE, 7),
    LAST_MONTH((byte) 3, "LAST_MONTH", Calendar.MONTH, 1),
    LAST_QUARTER((byte) 4, "LAST_QUARTER", Calendar.MONTH, 3);

    private static final Map<Byte, TradingQueryPeriod> INDEX = EnumMaps.indexByValue(TradingQueryPeriod.class);

    public static TradingQueryPeriod parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;
    private final int field;
    private final int amount;

    TradingQueryPeriod(byte value, String displayName, int field, int amount) {
        this.value = value;
        this.displayName = displayName;
        this.field = field;
        this.amount = amount;
    }

    /**
     * The range (from, to) in epoch milliseconds ending at now. LAST_WEEK at 2024-03-10 12:00 gives
     * 2024-03-03 12:00 to 2024-03-10 12:00; TODAY gives 2024-03-10 00:00 to 12:00.
     */
    public GenericPair<Long, Long> eval(long now) {
        if (amount == 0) return new GenericPair<>(DateUtils.startOfDay(now).getTime(), now);
        final Calendar from = Calendar.getInstance();
        from.setTimeInMillis(now);
        from.add(field, -amount);
        return new GenericPair<>(from.getTimeInMillis(), now);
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
