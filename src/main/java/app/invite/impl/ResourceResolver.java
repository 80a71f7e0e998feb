/*
 * Turns names and colour strings into Android resource ids and colour values, and reads raw text
 * and arrays from the app's resources. Name lookups find a public int field of the given ids class
 * by reflection and cache it under the class and name; colours are cached in a separate map used
 * by both hex parsing and mapCode. Failed name, colour and raw-text lookups are counted as MISS
 * metrics and return 0 or "" instead of throwing. It has no lifecycle work: doStart does nothing
 * and awaitTermination returns the given time.
 */
package app.invite.impl;

import android.content.Context;
import android.graphics.Color;

import app.chart.model2.AbstractTask;
import app.invite.IdTable;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.res.strings.AppResources;
import app.res.strings.DrawableIds;
import app.res.strings.LayoutIds;
import app.res.strings.StringIds;
import app.res.strings.WidgetIds;
import app.util.core.MapUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import app.util.text.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceResolver extends AbstractTask implements IdTable {

    public static final Logger log = LoggerFactory.getLogger(ResourceResolver.class);

    public final String appId;
    public final Context context;
    public final MetricsRecorder stats;
    public final ConcurrentMap<Integer, Integer> colorCache;
    public final ConcurrentMap<String, Integer> resourceIdCache;

    public ResourceResolver(final String appId, final MobileVersion version, final Context context) {
        ready = false;
        colorCache = MapUtils.newConcurrentHashMap(32);
        resourceIdCache = MapUtils.newConcurrentHashMap(256);
        this.appId = appId;
        this.context = context;
        this.stats = MetricsRegistry.getOrCreate(appId);
    }

    @Override
    public void doStart() {}

    @Override
    public long awaitTermination(final long time, final TimeUnit unit) {
        return time;
    }

    @Override
    public int lookupIndex(final String strOrHex) {
        Integer result = null;
        // null gives -1; a string without a leading '#' is a field name in AppResources, and a
        // found id is turned into a colour by mapCode while 0 (not found) is returned as is.
        if (strOrHex == null) {
            result = -1;
        } else if (strOrHex.charAt(0) != '#') {
            result = getResourceId(AppResources.class, strOrHex);
            result = result == 0 ? 0 : mapCode(result);
        } else {
            try {
                // The parsed colour is cached under the string's hashCode; e.g. "#FF0000" parses
                // to 0xFFFF0000, which is -65536 as an int.
                final Integer key = strOrHex.hashCode();
                result = colorCache.get(key);
                if (result == null) {
                    result = Color.parseColor(strOrHex);
                    colorCache.put(key, result);
                }
            } catch (final Throwable e) {
                // On a parse failure the miss is counted under the colour string and result is
                // 0.
                stats.record(MetricEvent.MISS, strOrHex, 1);
                result = 0;
            }
        }
        return result;
    }

    @Override
    public int mapCode(int arg) {
        // The colour is cached under the resource id, so ContextCompat.getColor runs once per id;
        // on a miss the value returned is the one MapUtils.putIfAbsentOrGet gives back.
        Integer result = colorCache.get(arg);
        if (result != null) {
            arg = result;
        } else {
            result = android.support.v4.content.ContextCompat.getColor(context, arg);
            arg = MapUtils.putIfAbsentOrGet(colorCache, arg, result);
        }
        return arg;
    }

    @Override
    public int getValue(final String arg) {
        return getResourceId(WidgetIds.class, arg);
    }

    @Override
    public int drawableId(final String arg) {
        return getResourceId(DrawableIds.class, arg);
    }

    @Override
    public int stringId(final String arg) {
        return getResourceId(StringIds.class, arg);
    }

    @Override
    public int layoutId(final String arg) {
        return getResourceId(LayoutIds.class, arg);
    }

    @Override
    public int[] getIds(final int resId) {
        return context.getResources().getIntArray(resId);
    }

    @Override
    public String formatName(final int id, final boolean strip) {
        try {
            // Any failure opening or reading the raw resource, such as an unknown id, is counted
            // as a MISS under the id's decimal string and yields "".
            return readStream(context.getResources().openRawResource(id), strip);
        } catch (final Throwable thr) {
            stats.record(MetricEvent.MISS, String.valueOf(id), 1);
        }

        return "";
    }

    @Override
    public final String getName2(final int id) {
        return context.getResources().getString(id);
    }

    @Override
    public final String[] getNames(final int arg) {
        return context.getResources().getStringArray(arg);
    }

    public final String readStream(final InputStream is, final boolean strip) throws IOException {
        if (is == null) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();
        // Decodes as UTF-8, and try-with-resources closes the reader, and with it the stream, on
        // every path.
        try (final BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            int c;
            while ((c = reader.read()) != -1) {
                // With strip set, each CR and LF is dropped, so "a\r\nb" becomes "ab"; other
                // characters pass through one by one.
                if (strip && (c == '\r' || c == '\n')) {
                } else {
                    sb.append((char) c);
                }
            }
        }
        return sb.toString();
    }

    public int getResourceId(final Class<?> arg, final String text) {
        if (text == null) {
            return -1;
        }

        // The key joins class name and field name, e.g. "app.res.strings.DrawableIds_icon", so the
        // same name in different id classes is cached separately.
        final String key = arg.getName() + "_" + text;
        Integer result = resourceIdCache.get(key);
        if (result != null) {
            return result;
        }

        try {
            // getField finds only public fields, and getInt with the class as receiver reads a
            // static int field.
            result = arg.getField(text).getInt(arg);
        } catch (final Throwable e) {
            // A missing field is counted as a MISS and not cached, so each later call for that
            // name retries reflection and returns 0 again.
            stats.record(MetricEvent.MISS, text, 1);
        }

        if (result != null) {
            resourceIdCache.put(key, result);
            return result;
        }

        return 0;
    }

    @Override
    public String toString() {
        return Strings.surround(getClass().getSimpleName(), "[", "]");
    }

}
