package app.util.core;

import app.chart.model2.PairVisitor;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * Walks a ListIterator backward from its position (start it at size() to see every element);
 * remove() hands the underlying iterator and the current element to the visitor.
 */
public class ReverseIterator<T> implements Iterator<T>
{

    public final ListIterator<T> source;

    public final PairVisitor<Iterator<T>, T> visitor;

    public T current;

    public ReverseIterator(final ListIterator<T> source, final PairVisitor<Iterator<T>, T> visitor)
    {
        this.source = source;
        this.visitor = visitor;
    }

    public boolean hasNext() { return source.hasPrevious(); }

    public T next() { return current = source.previous(); }

    public void remove() { visitor.accept(source, current); }

}
