package app.chart.model2;

import app.util.core.DateUtils;

import java.util.concurrent.Callable;

import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;

/**
 * Callable wrapper so parsing text with pattern can run on an executor, using ExpireDate.ZONE.
 */
public final class DateParseTask implements Callable {
  public final String text;
  public final String pattern;

  @Override
  public final Object call() {
    DateTimeZone zone = ExpireDate.ZONE;
    ISOChronology chronology = DateUtils.ISO_CHRONOLOGY;
    return DateTimeFormat.forPattern(pattern).withZone(zone).parseMillis(text);
  }

  public DateParseTask(String text, String pattern) {
    this.text = text;
    this.pattern = pattern;
  }
}
