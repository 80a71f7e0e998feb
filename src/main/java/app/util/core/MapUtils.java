package app.util.core;

import app.util.cache.BoundedCache;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class MapUtils
{

    /**
     * Initial capacity that holds expected entries without a rehash at the default load factor 0.75:
     * 16 gives 22.
     */
    public static int capacityFor(final int expected)
    {
        if(expected < 3) return expected + 1;

        return (int) (expected / 0.75f + 1.0f);
    }

    public static <K, V> HashMap<K, V> newHashMap(final int expected) { return new HashMap<>(capacityFor(expected)); }

    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap(final int expected) { return new LinkedHashMap<>(capacityFor(expected)); }

    public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMap(final int expected) { return new ConcurrentHashMap<>(capacityFor(expected)); }

    /**
     * Concurrent map that holds at most capacity entries; past that the least recently used entry is
     * evicted.
     */
    public static <K, V> ConcurrentMap<K, V> newWeightedCache(final int capacity)
    {
        return new ConcurrentLinkedHashMap.Builder<K, V>().maximumWeightedCapacity(capacity).build();
    }

    public static <V> BoundedCache<V> newBoundedMap(final int capacity) { return new BoundedCache<>(capacity); }

    /**
     * Null map gives null.
     */
    public static <K, V> V getOrNull(final Map<K, V> map, final K key) { return map == null ? null : map.get(key); }

    /**
     * Stores value unless the key is already mapped, and returns whichever value the map then holds.
     */
    public static <K, V> V putIfAbsentOrGet(final ConcurrentMap<K, V> map, final K key, final V value)
    {
        final V prev = map.putIfAbsent(key, value);

        return prev != null ? prev : value;
    }

    public static boolean isEmptyMap(final Map<?, ?> map) { return map == null || map.isEmpty(); }

    public static boolean isEmptyCache(final BoundedCache<?> cache) { return cache == null || cache.isEmpty(); }

    /**
     * Null map gives null.
     */
    public static <K, V> HashMap<K, V> copyOf(final Map<? extends K, ? extends V> map) { return map == null ? null : new HashMap<K, V>(map); }

    /**
     * Null cache gives an empty collection.
     */
    public static <V> Collection<V> valuesOf(final BoundedCache<V> cache) { return cache == null ? Collections.<V>emptyList() : cache.values(); }

    /**
     * Null map gives an empty collection.
     */
    public static <V> Collection<V> mapValues(final Map<?, V> map) { return map == null ? Collections.<V>emptyList() : map.values(); }

    public static <K, V> Map<K, V> singletonMap(final K key, final V value) { return Collections.singletonMap(key, value); }

    public static <K, V> Map<K, V> mapOf(final K k1, final V v1, final K k2, final V v2, final K k3, final V v3)
    {
        final Map<K, V> map = newLinkedHashMap(3);

        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);

        return map;
    }

    /**
     * New map in the comparator's order holding the first max entries of source.
     */
    public static <V> ConcurrentSkipListMap<Long, V> copyFirstEntries(final ConcurrentSkipListMap<Long, V> source, final Comparator<Long> comparator, final int max)
    {
        final ConcurrentSkipListMap<Long, V> ret = new ConcurrentSkipListMap<>(comparator);

        for(final Map.Entry<Long, V> entry : source.entrySet())
        {
            if(ret.size() >= max) break;

            ret.put(entry.getKey(), entry.getValue());
        }

        return ret;
    }

    /**
     * "a=1&b=2" with '&' and '=' gives {a=1, b=2}; a pair without kvSep maps to "". Null text
     * gives an empty map.
     */
    public static Map<String, String> parseMap(final String text, final char pairSep, final char kvSep)
    {
        final Map<String, String> map = new LinkedHashMap<>();

        if(text == null) return map;

        for(final String pair : text.split(java.util.regex.Pattern.quote(String.valueOf(pairSep))))
        {
            if(pair.isEmpty()) continue;

            final int i = pair.indexOf(kvSep);

            if(i < 0) map.put(pair, "");
            else map.put(pair.substring(0, i), pair.substring(i + 1));
        }

        return map;
    }

}
