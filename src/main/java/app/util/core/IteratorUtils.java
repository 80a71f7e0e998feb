/*
 * Adapters that let a null iterable or a bare iterator stand in for-each loops, plus an iterable
 * of one element. EMPTY is a shared empty list typed as Iterable<?>.
 */
package app.util.core;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IteratorUtils
{

    public static final Iterable<?> EMPTY = Collections.emptyList();

    /**
     * Null gives an empty iterable.
     */
    public static <T> Iterable<T> asIterable(final Iterable<T> iterable) { return iterable == null ? Collections.<T>emptyList() : iterable; }

    /**
     * One-shot iterable over the iterator; null gives an empty iterable.
     */
    public static <T> Iterable<T> asIterable(final Iterator<T> iterator) { return iterator == null ? Collections.<T>emptyList() : () -> iterator; }

    /**
     * Iterable over exactly one element.
     */
    public static final class Single<T> implements Iterable<T>
    {

        public final T value;

        public Single(final T value) { this.value = value; }

        public Iterator<T> iterator()
        {
            // Each call gives a fresh iterator with its own done flag, so a Single can be walked
            // any number of times, unlike asIterable over an Iterator.
            return new Iterator<T>()
            {
                boolean done;

                public boolean hasNext() { return !done; }

                public T next()
                {
                    // A second next() throws, as the Iterator contract requires.
                    if(done) throw new NoSuchElementException();

                    done = true;

                    return value;
                }
            };
        }

    }

}
