/*
 * Splits a dotted three-part version string into major, minor and build parts, and orders versions
 * part by part as numbers, treating "*" as higher than any number. valueOf shares instances
 * through the static CACHE. Equality and hashing use only the original text.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;
import app.util.core.MapUtils;
import app.util.core.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class MobileVersion implements Copyable, Comparable<MobileVersion> {

    public static ConcurrentMap<String, MobileVersion> CACHE;

    public String major, minor, build;
    public String version;

    static {
        new MobileVersion("*.*.*");
        CACHE = MapUtils.newConcurrentHashMap(32);
    }

    public MobileVersion() { this(null); }

    public MobileVersion(String text) {
        this.version = text;
        // The text needs at least three dot-separated parts: "1.2" fails with
        // IndexOutOfBoundsException, and any parts after the third are ignored.
        if (text != null) { final List<String> v = new ArrayList<>(Arrays.asList(text.split("\\.")));
            this.major = v.get(0);
            this.minor = v.get(1);
            this.build = v.get(2);
        }
    }

    public static MobileVersion valueOf(String text) {
        final MobileVersion v = CACHE.get(text);
        return v != null
                ? v : MapUtils.putIfAbsentOrGet(CACHE, text, new MobileVersion(text));
    }

    public int compare(String major, String another) {
        final boolean x = major.equals("*"), y = another.equals("*");
        if (x && y) return 0; if (x) return 1; if (y) return -1;
        // Parts parse as short, so minor 10 ranks above minor 9 (10 - 9 = 1) where string order
        // would put it below. Non-numeric text throws NumberFormatException.
        return Short.parseShort(major) - Short.parseShort(another);
    }

    @Override
    public int compareTo(MobileVersion another) {
        int r;
        if ((r = compare(major, another.major)) != 0) return r;
        if ((r = compare(minor, another.minor)) != 0) return r;
        if ((r = compare(build, another.build)) != 0) return r;
        return r;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (another == null || !(another instanceof MobileVersion)) return false;
        // Compares the raw text, so "1.02.3" and "1.2.3" are unequal even though compareTo returns
        // 0 for them.
        return StringUtils.equalsNullSafe(this.version, ((MobileVersion)another).version);
    }

    @Override
    public final int hashCode() {
        return version == null ? 0 : version.hashCode();
    }

    @Override
    public final String toString() {
        return version == null ? "" : version;
    }

    @Override
    public Object copy() {
        return new MobileVersion(version);
    }
}
