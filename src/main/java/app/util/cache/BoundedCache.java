package app.util.cache;

import app.util.core.MapUtils;

import java.util.LinkedHashMap;

/**
 * Entities keyed by their long id, in insertion order; capacity is the number of entries it was
 * sized for.
 */
public class BoundedCache<V> extends LinkedHashMap<Long, V>
{

    public final int capacity;

    public BoundedCache() { this(16); }

    public BoundedCache(final int capacity)
    {
        super(MapUtils.capacityFor(capacity));

        this.capacity = capacity;
    }

    /**
     * Copy holding the same values, sized like source.
     */
    public BoundedCache(final BoundedCache<V> source)
    {
        this(source.capacity);

        putAll(source);
    }

    /**
     * Marker for holders of a cache keyed by K.
     */
    public interface KeyedCache<K>
    {
    }

}
