package app.util.core;

import app.chart.model2.GenericPair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListUtils
{

    /**
     * Null gives 0.
     */
    public static int size(final Collection<?> c) { return c == null ? 0 : c.size(); }

    public static boolean isEmpty(final Collection<?> c) { return c == null || c.isEmpty(); }

    /**
     * Replaces the contents of dst with those of src; a null src leaves dst empty.
     */
    public static <T> void setAll(final List<T> dst, final Collection<? extends T> src)
    {
        dst.clear();

        if(src != null) dst.addAll(src);
    }

    /**
     * Sorts the list in place and returns it; null stays null.
     */
    public static <T> List<T> sortWith(final List<T> list, final Comparator<? super T> comparator)
    {
        if(list != null) Collections.sort(list, comparator);

        return list;
    }

    /**
     * Natural order, in place, like sortWith.
     */
    public static <T extends Comparable<? super T>> List<T> sortAscending(final List<T> list)
    {
        if(list != null) Collections.sort(list);

        return list;
    }

    /**
     * Null list or an index outside 0..size-1 gives null.
     */
    public static <T> T getOrNull(final List<T> list, final int index) { return list == null || index < 0 || index >= list.size() ? null : list.get(index); }

    /**
     * Null gives null.
     */
    public static <T> List<T> copyOf(final Collection<? extends T> c) { return c == null ? null : new ArrayList<T>(c); }

    /**
     * Null gives an empty list.
     */
    public static <T> ArrayList<T> newArrayList(final Collection<? extends T> c) { return c == null ? new ArrayList<T>(0) : new ArrayList<T>(c); }

    /**
     * Keeps the first limit items. The flag tells whether more may follow: true when the list holds
     * limit items or more, so a full page of 20 for a limit of 20 gives true, 19 gives false.
     */
    public static <T> GenericPair<Boolean, List<T>> truncate(final List<T> list, final int limit)
    {
        final int size = size(list);

        if(size < limit) return new GenericPair<>(Boolean.FALSE, list);

        return new GenericPair<>(Boolean.TRUE, size == limit ? list : new ArrayList<T>(list.subList(0, limit)));
    }

}
