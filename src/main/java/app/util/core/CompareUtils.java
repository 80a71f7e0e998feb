/*
 * Three-way comparisons where a flag picks the direction: descending swaps the arguments instead
 * of negating the result. compareNullable places nulls before direction applies, and
 * ReverseComparator wraps it as a descending Comparator<Long>.
 */
package app.util.core;

import java.util.Comparator;

public final class CompareUtils
{

    public static int compareShort(final short a, final short b, final boolean ascending) { return ascending ? Short.compare(a, b) : Short.compare(b, a); }

    public static int compareInt(final int a, final int b, final boolean ascending) { return ascending ? Integer.compare(a, b) : Integer.compare(b, a); }

    public static int compareLong(final long a, final long b, final boolean ascending) { return ascending ? Long.compare(a, b) : Long.compare(b, a); }

    public static <T extends Comparable<? super T>> int compareComparable(final T a, final T b, final boolean ascending) { return ascending ? a.compareTo(b) : b.compareTo(a); }

    /**
     * Like compareComparable, with null placed before every value when nullsFirst, after it
     * otherwise, whatever the direction.
     */
    public static <T extends Comparable<? super T>> int compareNullable(final T a, final T b, final boolean ascending, final boolean nullsFirst)
    {
        if(a == null || b == null)
        {
            // Two nulls count as equal.
            if(a == b) return 0;

            // With nullsFirst true, a null a gives -1 and a null b gives 1; false flips both. So
            // compareNullable(null, 5L, false, true) is -1 in either direction.
            return (a == null) == nullsFirst ? -1 : 1;
        }

        return compareComparable(a, b, ascending);
    }

    /**
     * Descending order of longs; null goes first when nullsFirst, last otherwise.
     */
    public static final class ReverseComparator implements Comparator<Long>
    {

        public final boolean nullsFirst;

        public ReverseComparator(final boolean nullsFirst) { this.nullsFirst = nullsFirst; }

        public int compare(final Long a, final Long b) { return compareNullable(a, b, false, nullsFirst); }

    }

}
