/*
 * Thread-safe two-level map: the first key selects an inner ConcurrentMap and the second key
 * selects the value inside it. Inner maps are created lazily on first write, and ConcurrentHashMap
 * rejects null keys and values.
 */
package e.a.a.a.h.e.executor;

import app.util.core.MapUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TwoKeyCache<K1, K2, V> {

	public final ConcurrentMap<K1, ConcurrentMap<K2, V>> map;
	public int initialCapacity = 16;
	/**
	 * Read each time a new inner map is created, so changing it affects only inner maps made
	 * later; initialCapacity is used once, in the constructor.
	 */
	public int innerCapacity = 16;

	public TwoKeyCache() {
		this(16, 16);
	}

	public TwoKeyCache(int initialCapacity, int innerCapacity) {
		this.initialCapacity = initialCapacity;
		this.innerCapacity = innerCapacity;
		map = new ConcurrentHashMap<>(this.initialCapacity);
	}

	public boolean containsEntry(K1 key1, K2 key2) {
		ConcurrentMap<K2, V> inner = map.get(key1);
		// A missing first key means there is no inner map, so the result is false and nothing is
		// created.
		return inner != null && inner.containsKey(key2);
	}

	public V getValue(K1 key1, K2 key2) {
		ConcurrentMap<K2, V> inner = map.get(key1);
		return inner == null ? null : inner.get(key2);
	}

	public ConcurrentMap<K2, V> getInnerMap(K1 key1) {
		return map.get(key1);
	}

	public V put2(K1 key1, K2 key2, V value) {
		ConcurrentMap<K2, V> inner = map.get(key1);
		if (inner != null) {
			// Returns the previous value for key2, or null if there was none.
			return inner.put(key2, value);
		}
		// no inner map yet: register one, or use the one another thread registered first
		return MapUtils.putIfAbsentOrGet(map, key1, new ConcurrentHashMap<>(innerCapacity))
				.put(key2, value);
	}

	public V putIfAbsent2(K1 key1, K2 key2, V value) {
		ConcurrentMap<K2, V> inner = map.get(key1);
		if (inner != null) {
			return inner.putIfAbsent(key2, value);
		}
		return MapUtils.putIfAbsentOrGet(map, key1, new ConcurrentHashMap<>(innerCapacity))
				.putIfAbsent(key2, value);
	}
}
