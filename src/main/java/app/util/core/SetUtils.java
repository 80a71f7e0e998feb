/*
 * Builds hash sets from varargs and tests sets for null or emptiness.
 */
package app.util.core;

import java.util.HashSet;
import java.util.Set;

public final class SetUtils extends CollectionUtils
{

    public static <T> Set<T> setOf(final T... set)
    {
        if(set == null) return new HashSet<>();

        // Sizes the table so the default 0.75 load factor fits all elements without a resize, e.g.
        // 3 elements give capacity 5; duplicates collapse to one entry.
        final HashSet<T> ret = new HashSet<>((int) (set.length / 0.75) + 1);

        for(final T sz : set) ret.add(sz);

        return ret;
    }

    public static boolean isNullOrEmpty(final Set<?> set) { return set == null || set.isEmpty(); }

}
