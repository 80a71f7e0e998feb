package app.util.cache;

import java.util.HashMap;

/**
 * Values keyed by an int.
 */
public class KeyedCache<V> extends HashMap<Integer, V>
{

    public KeyedCache() { }

    public KeyedCache(final int capacity) { super(capacity); }

    /**
     * The entry stored under key, or null when there is none.
     */
    public CacheEntry<V> getEntry(final int key)
    {
        final V value = get(key);

        return value == null ? null : new CacheEntry<>(key, value);
    }

    public static final class CacheEntry<V>
    {

        public final int key;

        public final V value;

        public CacheEntry(final int key, final V value)
        {
            this.key = key;
            this.value = value;
        }

    }

}
