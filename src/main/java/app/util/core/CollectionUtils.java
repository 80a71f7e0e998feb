package app.util.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils
{

    public static boolean isEmpty(final Collection<?> c) { return c == null || c.isEmpty(); }

    public static boolean isNotEmpty(final Collection<?> c) { return !isEmpty(c); }

    /**
     * New list with the elements of c; null gives an empty list.
     */
    public static <T> List<T> toList(final Collection<? extends T> c) { return c == null ? new ArrayList<T>(0) : new ArrayList<T>(c); }

    /**
     * Read-only view of list; null stays null.
     */
    public static <T> List<T> freeze(final List<T> list) { return list == null ? null : Collections.unmodifiableList(list); }

}
