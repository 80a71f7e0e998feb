/*
 * Time helpers for millisecond timestamps: unit conversion, formatting, minute arithmetic and
 * calendar fields. Each format call builds its own SimpleDateFormat in Locale.US, so no formatter
 * is shared between threads. Only formatInZone sets a zone; the rest use the JVM default zone.
 * ISO_CHRONOLOGY is a shared UTC Joda chronology.
 */
package app.util.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

public final class DateUtils
{

    public static final ISOChronology ISO_CHRONOLOGY = ISOChronology.getInstanceUTC();

    /**
     * Truncates toward zero: 1999999 ns gives 1 ms.
     */
    public static long nanosToMillis(final long nanos) { return TimeUnit.NANOSECONDS.toMillis(nanos); }

    /**
     * Nanoseconds as milliseconds with three decimals: 1234567 gives "1.235 ms".
     */
    public static String formatNanos(final long nanos) { return String.format(Locale.US, "%.3f ms", nanos / 1e6); }

    /**
     * date in the default time zone, e.g. "yyyyMMdd" gives "20240131".
     */
    public static String formatDate(final String pattern, final Date date) { return new SimpleDateFormat(pattern, Locale.US).format(date); }

    public static String format(final String pattern, final long millis) { return formatDate(pattern, new Date(millis)); }

    public static String formatInZone(final String pattern, final long millis, final DateTimeZone zone)
    {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);

        // The Joda zone is converted to java.util.TimeZone, the only zone type SimpleDateFormat
        // takes.
        format.setTimeZone(zone.toTimeZone());

        return format.format(new Date(millis));
    }

    public static long addMinutes(final long millis, final int minutes) { return millis + TimeUnit.MINUTES.toMillis(minutes); }

    /**
     * Calendar year of millis in the default time zone.
     */
    public static int getYear(final long millis)
    {
        // A default-zone calendar, so around New Year's midnight the year depends on that zone.
        final Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(millis);

        return calendar.get(Calendar.YEAR);
    }

    /**
     * Midnight at the start of the day holding millis, in the default time zone.
     */
    public static Date startOfDay(final long millis)
    {
        final Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(millis);
        // HOUR_OF_DAY, not HOUR, so afternoon times also reach 0 o'clock rather than noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

}
