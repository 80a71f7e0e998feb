/*
 * Gives model classes copy support. A reflective copy builds a new instance and copies the fields
 * across, and a helper copies a BoundedCache entry by entry, deep or shallow. A static check
 * compares two versions.
 */
package app.client.impl;

import app.chart.model2.Copyable;
import app.chart.model2.Versioned;
import app.util.cache.BoundedCache;
import app.util.core.CopyUtils;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;
import app.util.text.Strings;

import java.util.Map;

public abstract class BaseModel<T extends BaseModel<T>> implements Copyable<T> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final <V extends Copyable<V>> BoundedCache<V> copyMap(BoundedCache<V> source, boolean copyValue) {

        // A null cache yields null; otherwise the copy keeps the source's capacity.
        if (source == null) {
            return null;
        } else {

            final BoundedCache<V> r = MapUtils.newBoundedMap(source.capacity);

            for (Map.Entry<Long, V> entry : source.entrySet()) {
                r.put(entry.getKey(), copyValue(entry.getValue(), copyValue));
            }

            return r;

        }

    }

    public static final <V extends Copyable<V>> V copyValue(V value, boolean copy) {
        // With copy false the same instance is stored, so both caches then share it.
        return value == null ? null : (copy ? value.copy() : value);
    }

    public static final boolean isNewerThan(Versioned first, Versioned second) {
        // A null first item is never newer.
        if (first == null) {
            return false;
        }
        return first.getVersion() > second.getVersion();
    }

    @SuppressWarnings("unchecked")
    public T newCopy() {

        try {

            T instance = null;

            // instantiate

            try {
                // Needs a no-argument constructor reachable by reflection. Its failure is wrapped
                // as a CheckException, which the outer catch wraps again as a copy failure.
                instance = (T) this.getClass().newInstance();
            } catch (Throwable cause) {
                throw new CheckException("failed to instantiate: " + this, cause);
            }

            // copy all fields from this object

            CopyUtils.copyFields(this, instance);

            return instance;

        } catch (Throwable cause) {
            throw new CheckException("failed to copy: " + this, cause);
        }

    }

    @Override
    public T copy() {
        return newCopy();
    }

    @Override
    public String toString() {
        return Strings.concat(this.getClass().getSimpleName(), "[", "]");
    }

}
