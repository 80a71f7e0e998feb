package app.util.core;

import app.chart.model2.PairVisitor;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * Walks a ListIterator forward; remove() hands the underlying iterator and the current element to
 * the visitor, which does the removal.
 */
public class ForwardIterator<T> implements Iterator<T>
{

    public final ListIterator<T> source;

    public final PairVisitor<Iterator<T>, T> visitor;

    public T current;

    public ForwardIterator(final ListIterator<T> source, final PairVisitor<Iterator<T>, T> visitor)
    {
        this.source = source;
        this.visitor = visitor;
    }

    public boolean hasNext() { return source.hasNext(); }

    public T next() { return current = source.next(); }

    public void remove() { visitor.accept(source, current); }

}
