package app.util.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map of at most maxEntries entries; adding one more drops the least recently used.
 */
public class LruCache<K, V> extends LinkedHashMap<K, V>
{

    public final int maxEntries;

    public LruCache(final int maxEntries)
    {
        super(16, 0.75f, true);

        this.maxEntries = maxEntries;
    }

    protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) { return size() > maxEntries; }

}
