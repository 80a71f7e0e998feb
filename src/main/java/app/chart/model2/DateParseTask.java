package app.chart.model2;

import app.util.core.DateUtils;

import java.util.concurrent.Callable;

import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

/**
 * Callable wrapper so parsing text with pattern can run on an executor, using ExpireDate.zone.
 */
public final class DateParseTask implements Callable {
  public final String text;
  public final String pattern;

  @Override
  public final Object call() {
    DateTimeZone zone = ExpireDate.zone;
    ISOChronology chronology = DateUtils.isoChronology;
    return m.b.a.i.a.a(text).g(zone).b(pattern);
  }

  public DateParseTask(String text, String pattern) {
    this.text = text;
    this.pattern = pattern;
  }
}
