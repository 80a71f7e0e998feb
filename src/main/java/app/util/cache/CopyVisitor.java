package app.util.cache;

import java.util.function.BiConsumer;

/**
 * Puts every entry it is given into target.
 */
public final class CopyVisitor<V> implements BiConsumer<Long, V>
{

    public final BoundedCache<V> target;

    public CopyVisitor(final BoundedCache<V> target) { this.target = target; }

    public void accept(final Long key, final V value) { target.put(key, value); }

}
