package app.chart.model2;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A trading day: the start of the day in ZONE. Orders and snapshots carry it as "yyyyMMdd" text,
 * which toString gives back.
 */
public final class ExpireDate {
    public static final String PATTERN = "yyyyMMdd";

    /**
     * Japan time, a fixed offset since it keeps no daylight saving.
     */
    public static final DateTimeZone ZONE = DateTimeZone.forOffsetHours(9);

    public static final ISOChronology CHRONOLOGY = ISOChronology.getInstance(ZONE);

    /**
     * Dates keyed by their yyyyMMdd value as an int (e.g. 20240131).
     */
    public static final ConcurrentHashMap<Integer, ExpireDate> CACHE = new ConcurrentHashMap<>();

    public final long time;

    public ExpireDate(long time) {
        this.time = time;
    }

    /**
     * Millis of text read with pattern in ZONE, or Long.MIN_VALUE when it cannot be read.
     */
    public static long parseMillis(String text, String pattern) {
        if (text == null) return Long.MIN_VALUE;
        try {
            return DateTimeFormat.forPattern(pattern).withChronology(CHRONOLOGY).parseMillis(text);
        } catch (IllegalArgumentException e) {
            return Long.MIN_VALUE;
        }
    }

    public static boolean isValid(long millis) {
        return millis != Long.MIN_VALUE;
    }

    public static ExpireDate of(long millis) {
        return new ExpireDate(millis);
    }

    /**
     * From "yyyyMMdd" text; null when the text is no such date.
     */
    public static ExpireDate of(String text) {
        long millis = parseMillis(text, PATTERN);
        return isValid(millis) ? of(millis) : null;
    }

    public long getTime() {
        return time;
    }

    /**
     * The day at its start in the device's zone, so that it prints, and is read back, as the same day.
     */
    public Date toDate() {
        return new LocalDate(time, CHRONOLOGY).toDate();
    }

    @Override
    public String toString() {
        return DateTimeFormat.forPattern(PATTERN).print(new DateTime(time, CHRONOLOGY));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExpireDate && ((ExpireDate) o).time == time;
    }

    @Override
    public int hashCode() {
        return (int) (time ^ (time >>> 32));
    }
}
