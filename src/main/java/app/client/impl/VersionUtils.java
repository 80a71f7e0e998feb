/*
 * Provides helpers that merge versioned items into maps keyed by a caller-supplied key function.
 */
package app.client.impl;

import app.chart.model2.Transformer;
import app.chart.model2.Versioned;
import app.util.core.IteratorUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VersionUtils {

    /**
     * Ties count as not newer, so an equal version replaces: existing 5 and candidate 5 gives
     * true, while existing 6 and candidate 5 gives false.
     */
    public static final <T extends Versioned> boolean isNotNewer(T existing, T candidate) {
        return existing == null || (candidate != null && existing.getVersion() <= candidate.getVersion());
    }

    public static <K, V extends Versioned> void mergeNewer(Transformer<V, K> keyOf, Map<K, V> map, List<V> list) {
        for (V item : IteratorUtils.asIterable(list)) {

            final K key = keyOf.transform(item);
            final V existing = map.get(key);

            if (isNotNewer(existing, item)) {
                map.put(key, item);
            }

        }
    }

    public static <K, V> Map<K, V> indexByKey(Transformer<V, K> keyOf, List<V> list) {

        // Indexes with no version check, so a later item with the same key overwrites an earlier
        // one.
        final HashMap<K, V> map = MapUtils.newHashMap(ListUtils.size(list));

        for (V item : IteratorUtils.asIterable(list)) {
            map.put(keyOf.transform(item), item);
        }

        return map;
    }

}
