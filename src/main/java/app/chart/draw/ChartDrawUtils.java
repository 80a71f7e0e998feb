/*
 * Static helpers for chart drawing: bounding-box and tolerance checks, projection of a point onto
 * a line, fixed-decimal number formatting with per-precision label caches, date labels cached on
 * each quote, and thin Canvas wrappers for lines, rectangles and centred text. The static
 * initializer fills the power-of-ten tables and the caches, so every formatting method accepts
 * only a decimals value from 0 to 7. The colour fields are opaque ARGB values set once there.
 */
package app.chart.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.drawing.PointBuffer;
import app.util.core.DateUtils;
import app.util.core.MapUtils;
import app.chart.model2.Quote;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import app.util.text.Strings;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class ChartDrawUtils
{
	public static int red;
	public static int lightBlue;
	public static int green;
	public static int orange;
	public static int gray;
	/**
	 * Index i holds 10^i for i from 0 to 7, so each lookup with a decimals argument outside that
	 * range throws.
	 */
	public static final int[] powersOfTenInt = new int[8];
	public static final float[] powersOfTenFloat = new float[8];
	public static final double[] powersOfTenDouble = new double[8];
	/**
	 * One cache per decimal precision, indexed by the decimals argument, so equal values formatted
	 * at different precisions never share an entry.
	 */
	public static final ConcurrentMap<Float, String>[] floatLabelCaches;
	public static final ConcurrentMap<Double, String>[] doubleLabelCaches;
	
	/**
	 * Inclusive bounding-box test, so the two corners may be given in any order.
	 */
	public static boolean containsPoint(final float x, final float y, final float x1, final float y1, final float x2, final float y2) {
		if (Math.min(x1, x2) <= x && x <= Math.max(x1, x2)) {
			final float minY = Math.min(y1, y2);
			final float maxY = Math.max(y1, y2);
			return minY <= y && y <= maxY;
		}
		return false;
	}
	
	/**
	 * The comparison is strict, so a difference exactly equal to the tolerance counts as not
	 * equal.
	 */
	public static boolean isNearlyEqual(final float a, final float b, final float tolerance) {
		return Math.abs(a - b) < tolerance;
	}
	
	// Sample number made of '8' digits with the given total and decimal digit counts
	public static String buildPlaceholder(final int digits, final int decimals, final boolean positive) {
		// For example, digits 5 and decimals 2 give "888.88", and a negative request gives
		// "-888.88"; when decimals is not less than digits, no integer digits are written.
		final StringBuilder sb = new StringBuilder(positive ? "" : "-");
        for (int i = 0; i < digits - decimals; ++i) {
            sb.append('8');
        }
        if (decimals > 0) {
            sb.append('.');
        }
        for (int i = 0; i < decimals; ++i) {
            sb.append('8');
        }
        return sb.toString();
    }
	
	public static final String formatRounded(final double value, final int decimals) {
		final double rounded = Math.round(value * ChartDrawUtils.powersOfTenDouble[decimals]) / ChartDrawUtils.powersOfTenDouble[decimals];
		// Negative zero is printed as plain zero
		return formatDecimal((rounded == 0.0 && 1.0 / rounded < 0.0) ? 0.0 : rounded, decimals);
	}
	
	public static Rect createRect(final float left, final float top, final float right, final float bottom) {
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }
	
	/**
	 * Both ends are inclusive, since isLessOrEqual accepts a difference of zero.
	 */
	public static boolean isBetween(final float value, final double min, final double max) {
		return isLessOrEqual(min, value) && isLessOrEqual(value, max);
	}
	
	public static String timeLabel(final ChartType chartType, final Quote quote) {
		if (quote == null) {
            return "00:00";
        }
		// The first label built for a quote is stored in its extra slot and returned on later
		// calls, so the extra value must be a String or null, and the chart type is read only on
		// the first call.
		final String s = (String)quote.getExtra();
		if (s != null) {
            return s;
        }
		// A positive interval marks an intraday chart, labelled by clock time; others are labelled
		// by date, with monthly charts showing year and month.
		final boolean intraday = chartType.interval > 0L;
		String format;
		if (intraday) {
			format = DateUtils.format("HH:mm", quote.getChartTime());
		}
		else {
			final Date date = quote.getChartDate().toDate();
			format = DateUtils.formatDate((chartType == ChartType.MN1) ? "yy/MM" : "MM/dd", date);
		}
		quote.setExtra(format);
		return format;
	}
	
	/**
	 * Gives the count of decimal digits of a non-negative value, used here to size string
	 * builders: 999 gives 3, 1000 gives 4, and zero or any negative value gives 1.
	 */
	public static final int digitCount(final long value) {
		long limit = 10L;
		for (int i = 1; i < 19; ++i) {
			if (value < limit) {
				return i;
			}
			limit *= 10L;
		}
		// Only values of at least 10^18 reach this point, and they have 19 digits.
		return 19;
	}
	
	public static void drawLineSegment(final float x1, final double y1, final float x2, final double y2, final Canvas canvas, final Paint paint) {
		canvas.drawLine((float)(double)x1, (float)y1, (float)(double)x2, (float)y2, paint);
	}
	
	public static void drawPoints(final PointBuffer pointBuffer, final Canvas canvas, final Paint paint, final boolean clear) {
        if (pointBuffer == null || pointBuffer.size() == 0) {
            return;
        }
        try {
            // Canvas.drawLines reads the count as a number of floats and draws one segment for
            // every four, so the buffer holds pairs of endpoints.
            canvas.drawLines(pointBuffer.getPoints(), 0, pointBuffer.size(), paint);
        }
        finally {
            // Clearing sits in finally so the buffer is emptied even when drawing throws.
            if (clear) {
                pointBuffer.clear();
            }
        }
    }
	
	public static void drawPointBuffers(final PointBuffer pointBuffer, final PointBuffer pointBuffer2, final Canvas canvas, final Paint paint, final boolean clear) {
		if (pointBuffer != null) {
			drawPoints(pointBuffer, canvas, paint, clear);
		}
		if (pointBuffer2 != null) {
			drawPoints(pointBuffer2, canvas, paint, clear);
		}
	}
	
	public static void drawRectangle(final float left, final double top, final float right, final double bottom, final Canvas canvas, final Paint paint) {
        canvas.drawRect((float)(double)left, (float)top, (float)(double)right, (float)bottom, paint);
    }
	
	public static final boolean isLessOrEqual(final double a, final double b) {
		return a - b <= 0.0;
	}
	
	public static final void drawCenteredText(final String s, final float x, final float y, final Canvas canvas, final Paint paint) {
		final Rect textRect = measureText(s, paint);
		// Halving with a shift truncates odd sizes; x is the horizontal centre and the baseline
		// moves down by half the measured text height.
		canvas.drawText(s, x - (textRect.width() >> 1), y + (textRect.height() >> 1), paint);
	}
	
	public static final void drawCachedCenteredText(final String s, final float x, final float y, final Canvas canvas, final Paint paint, final Map<String, Rect> map) {
		final Rect measureTextCached = measureTextCached(s, paint, map);
		canvas.drawText(s, x - (measureTextCached.width() >> 1), y + (measureTextCached.height() >> 1), paint);
	}
	
	public static String formatDecimal(final double value, final int decimals) {
		// Scaling to an integer and splitting it avoids floating-point digits: 3.14159 with 2
		// decimals rounds to 314, giving "3" and "14", so "3.14".
		final int scale = ChartDrawUtils.powersOfTenInt[decimals];
		final long round = Math.round(value * scale);
        final boolean negative = round < 0L;
        final long abs = negative ? Math.abs(round) : round;
		final StringBuilder sb = new StringBuilder(digitCount(abs) + ((decimals > 0) ? 1 : 0) + (negative ? 1 : 0));
		if (negative) {
            sb.append('-');
        }
		sb.append(abs / scale);
		if (decimals > 0) {
			sb.append('.');
			// The remainder loses leading zeros, so padding restores them: 1.05 with 2 decimals
			// gives 105, remainder 5, padded to "05".
			final String fraction = String.valueOf(abs % scale);
			for (int i = fraction.length(); i < decimals; ++i) {
				sb.append('0');
			}
			sb.append(fraction);
		}
		return sb.toString();
	}
	
	public static String formatFloat(final float value, final int decimals) {
        final int scale = ChartDrawUtils.powersOfTenInt[decimals];
        // Math.round on a float returns an int, so scaled values beyond the int range saturate;
        // use formatDecimal for large values or high precision.
        final int round = Math.round(value * scale);
        final boolean negative = round < 0;
        final int abs = negative ? Math.abs(round) : round;
        final StringBuilder sb = new StringBuilder(digitCount(abs) + ((decimals > 0) ? 1 : 0) + (negative ? 1 : 0));
        if (negative) {
            sb.append('-');
        }
        sb.append(abs / scale);
        if (decimals > 0) {
            sb.append('.');
            final String fraction = String.valueOf(abs % scale);
            for (int i = fraction.length(); i < decimals; ++i) {
                sb.append('0');
            }
            sb.append(fraction);
        }
        return sb.toString();
    }
	
	public static final String formatDoubleCached(final double value, final int decimals) {
		// A hit returns at once; on a miss the string is formatted before the shared cache is
		// consulted again through MapUtils.
		final String s = ChartDrawUtils.doubleLabelCaches[decimals].get(value);
		if (s != null) {
            return s;
        }
		return MapUtils.putIfAbsentOrGet(ChartDrawUtils.doubleLabelCaches[decimals], value, formatDecimal(value, decimals));
	}
	
	public static final String formatFloatCached(final float value, final int decimals) {
		final String s = ChartDrawUtils.floatLabelCaches[decimals].get(value);
		if (s != null) {
            return s;
        }
		return MapUtils.putIfAbsentOrGet(ChartDrawUtils.floatLabelCaches[decimals], value, formatFloat(value, decimals));
	}
	
	public static final Rect measureText(final String s, final Paint paint) {
		final Rect rect = new Rect();
		paint.getTextBounds(s, 0, s.length(), rect);
		return rect;
	}
	
	public static Rect measureTextCached(final String s, final Paint paint, final Map<String, Rect> map) {
		// The cache key is the text alone, so each map must be used with a single paint setup, and
		// callers must not modify the returned Rect because the map keeps it.
		Rect rect = map.get(s);
		if (rect != null) {
            return rect;
        }
		final int length = s.length();
		rect = new Rect();
		paint.getTextBounds(s, 0, length, rect);
		map.put(s, rect);
		return rect;
	}
	
	// Projects (x, y) onto the line through (x1, y1) and (x2, y2)
	public static final float[] projectPointOnLine(final float x, final float y, final float x1, final float y1, final float x2, final float y2) {
		// The first point is the default result, returned as is when the two line points coincide
		// within 1e-6 on both axes.
		final float[] result = { x1, y1 };
		// The direction runs from the second point to the first, and the result is the first point
		// plus t times this direction.
		final float dx = x1 - x2;
        final float dy = y1 - y2;
        if (Math.abs(dx) < 1.0E-6f && Math.abs(dy) < 1.0E-6f) {
            return result;
        }
        final float dot = Strings.mulAdd(y, y1, dy, (x - x1) * dx);
        // Dividing by the squared length of the direction gives t as a multiple of the direction,
        // so no square root is needed.
        final float t = dot / (dy * dy + dx * dx);
        result[0] = dx * t + x1;
        result[1] = dy * t + y1;
        return result;
    }
	
	static {
		for (int i = 0; i < 8; ++i) {
			final int[] powersOfTenInt = ChartDrawUtils.powersOfTenInt;
			// Integer powers are built by repeated multiplication, giving exact values up to 10^7.
			int power = 1;
			for (int j = 0; j < i; ++j) {
				power *= 10;
			}
			powersOfTenInt[i] = power;
		}
		for (int i = 0; i < 8; ++i) {
            ChartDrawUtils.powersOfTenFloat[i] = (float)Math.pow(10.0, i);
        }
		for (int i = 0; i < 8; ++i) {
            ChartDrawUtils.powersOfTenDouble[i] = Math.pow(10.0, i);
        }
		int index = 0;
		ChartDrawUtils.red = Color.argb(255, 204, 4, 31);
		ChartDrawUtils.lightBlue = Color.argb(255, 135, 206, 250);
		ChartDrawUtils.green = Color.argb(255, 61, 199, 72);
		ChartDrawUtils.orange = Color.argb(255, 253, 188, 62);
		ChartDrawUtils.gray = Color.argb(255, 128, 128, 128);
		final ConcurrentMap[] floatCaches = (ConcurrentMap[])new ConcurrentMap[8];
		for (int i = 0; i < 8; ++i) {
            floatCaches[i] = MapUtils.newWeightedCache(32);
        }
		floatLabelCaches = (ConcurrentMap<Float, String>[])floatCaches;
		final ConcurrentMap[] doubleCaches = (ConcurrentMap[])new ConcurrentMap[8];
		while (index < 8) {
            doubleCaches[index] = MapUtils.newWeightedCache(32);
            ++index;
        }
		doubleLabelCaches = (ConcurrentMap<Double, String>[])doubleCaches;
	}
}
