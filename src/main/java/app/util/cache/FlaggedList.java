/*
 * Pairs a boolean flag with an optional list of items, where a null list counts as empty for size
 * and last. merge joins two instances into a new ArrayList, and fromPair builds one from a
 * GenericPair's flag and list.
 */
package app.util.cache;

import app.chart.model2.Copyable;
import app.chart.model2.GenericPair;
import app.util.text.Strings;
import app.util.core.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FlaggedList<T> implements Copyable<FlaggedList<T>>
{

    public final boolean flag;

    public final List<T> items;

    /**
     * The no-argument form defaults the flag to true with no list.
     */
    public FlaggedList()
    {
        this.flag = true;
        this.items = null;
    }

    public FlaggedList(final boolean flag)
    {
        this.flag = flag;
        this.items = null;
    }

    public FlaggedList(final boolean flag, final List<T> items)
    {
        this.flag = flag;
        this.items = items;
    }

    public int size()
    {
        if(items == null) return 0;

        return items.size();
    }

    public final T last()
    {
        if(items == null || items.size() == 0) return null;

        return items.get(items.size() - 1);
    }

    /**
     * Shallow: the copy shares the same items list reference with the original.
     */
    public FlaggedList<T> copy() { return new FlaggedList<T>(this.flag, this.items); }

    public static <T> FlaggedList<T> merge(final FlaggedList<T> first, final FlaggedList<T> second)
    {
        // A null operand returns the other argument itself, not a new instance.
        if(first == null) return second;

        if(second == null) return first;

        // The merged flag comes from the second list and items keep their order, first's then
        // second's: true [a, b] merged with false [c] gives false [a, b, c].
        final boolean flag = second.flag;
        final List<T> m = first.items;

        final List<? extends T> n = second.items;

        final int size = ListUtils.size(m);

        final int sz = size + ListUtils.size(n);

        final ArrayList<T> merged = new ArrayList<>(sz);

        if(m != null) merged.addAll(m);

        if(n != null) merged.addAll(n);

        return new FlaggedList<T>(flag, merged);
    }

    public final static <T> FlaggedList<T> fromPair(final GenericPair<Boolean, List<T>> p)
    {
        return new FlaggedList(p.first, p.second);
    }

    public String toString()
    {

        // Prints only the class name and empty brackets, without the flag or the items.
        return Strings.concat(this.getClass().getSimpleName(), "[", "]");
    }

}
