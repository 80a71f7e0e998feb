/*
 * Null-tolerant string helpers for equality, length, lowercasing and concatenation with exactly
 * sized builders, plus regex replacement backed by a shared cache of compiled patterns keyed by
 * pattern text. toSnakeCase builds on replaceRegex, so its pattern is compiled once and then
 * reused from the cache.
 */
package app.util.core;

import java.util.Locale;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

public final class StringUtils
{


    public static final ConcurrentMap<String, Pattern> patternCache = MapUtils.newWeightedCache(512);

    public static boolean equalsNullSafe(final String a, final String b)
    {
        if(a == null && b == null) return true;
        if(a == null || b == null) return false;

        return a.equals(b);
    }

    public static String replaceRegex(final String str, final String pattern, final String replaceTo)
    {
        if(str == null) return null;

        // Check-then-putIfAbsent lets threads race to compile; whichever pattern is stored first
        // is used by all, and the losing compile is discarded.
        Pattern compiled = patternCache.get(pattern);

        if(compiled == null)
        {
            final Pattern prev = patternCache.putIfAbsent(pattern, compiled = Pattern.compile(pattern));

            if(prev != null) compiled = prev;
        }

        return compiled.matcher(str).replaceAll(replaceTo);
    }

    public static String concat(final String a, final String b)
    {
        // Null parts count as length 0 and are skipped, so concat(null, null) returns an empty
        // string.
        final int aLen = StringUtils.length(a);
        final int totLen = aLen + StringUtils.length(b);

        final StringBuilder sb = new StringBuilder(totLen);

        if(a != null) sb.append(a);

        if(b != null) sb.append(b);

        final String ret = sb.toString();

        return ret;
    }

    public static String concat3(final String a, final String b, final String c)
    {
        final int aLen = StringUtils.length(a);
        final int totLen = aLen + StringUtils.length(b) + StringUtils.length(c);

        final StringBuilder sb = new StringBuilder(totLen);

        if(a != null) sb.append(a);

        if(b != null) sb.append(b);

        if(c != null) sb.append(c);

        final String ret = sb.toString();

        return ret;
    }

    public static boolean isEmpty(final String s) { return s == null || s.length() == 0; }

    public static int length(final String s) { return s == null ? 0 : s.length(); }

    public static String toLower(final String s) { return s == null ? null : s.toLowerCase(); }

    public static String toSnakeCase(final String camelCase, final boolean lower)
    {
        if(StringUtils.isEmpty(camelCase)) return camelCase;

        // Inserts an underscore between any character and a following uppercase letter, so
        // fooBarBaz becomes foo_Bar_Baz; matches don't overlap, so ABC becomes A_BC.
        final String ret = StringUtils.replaceRegex(camelCase, "(.)(\\p{Upper})", "$1_$2");

        // Lowercasing uses Locale.ROOT, so the result does not depend on the device language.
        return lower ? ret.toLowerCase(Locale.ROOT) : ret;
    }


}
