/*
 * Maps each of the 256 byte values to a non-null value through a fixed array indexed by the key's
 * unsigned value, where a null slot means the key is absent. put, remove and Entry.setValue keep
 * the shared size counter equal to the number of filled slots, while get and containsKey read the
 * slot directly. The key set, value collection and entry set are live views whose iterators scan
 * the same array forward from slot 0, so keys come out in the order 0..127 then -128..-1. Removal
 * works only through the map, not through iterators.
 */
package app.util.cache;

import app.util.core.CopyUtils;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ByteKeyedMap<V> implements Map<Byte, V>, Serializable
{

    /**
     * Converts an array index back to its signed key, e.g. index 200 gives -56 and index 255 gives
     * -1.
     */
    public static final byte[] signedBytes;

    static
    {
        signedBytes = new byte[0xFF + 1];

        // The loop below stops before Byte.MAX_VALUE because a byte counter cannot go past 127 and
        // would wrap, so slot 0x7f is filled here.
        signedBytes[0x7f] = 127;

        // Masking with 0xFF turns each signed byte into its unsigned slot, -128 going to 128 and
        // -1 to 255.
        for(byte i = Byte.MIN_VALUE; i < Byte.MAX_VALUE; i++) signedBytes[i & (0xFF)] = i;
    }

    /**
     * Casts to Byte and masks to 0..255, so a key object that is not a Byte fails with
     * ClassCastException; put, get, remove and containsKey all index through here.
     */
    public int toIndex(final Object from) { return ((Byte) from).byteValue() & (0xFF); }

    /**
     * Slot i holds the value for the key whose unsigned value is i; null means absent.
     */
    public final Object[] values = new Object[0xFF + 1];

    /**
     * Count of non-null slots, kept in step by put, remove, clear and Entry.setValue.
     */
    public int size = 0;

    public V put(final Byte key, final V value)
    {
        // Null values are rejected because a null slot is how absence is encoded.
        Objects.requireNonNull(value);

        final int index = this.toIndex(key);

        final Object prev = values[index];

        // Size grows only when an empty slot is filled; replacing a value leaves it unchanged.
        if(prev == null) size++;

        values[index] = value;

        return (V) prev;
    }

    public String toString()
    {
        // Capacity guess of eight characters per entry plus the two braces.
        final int BYTES_REQUIRED = (size << 3) + 2;

        final StringBuilder sb = new StringBuilder(BYTES_REQUIRED);
        sb.append('{');

        final Iterator<ByteKeyedMap<V>.Entry> iterator = new TypedEntryIterator();

        while(iterator.hasNext())
        {
            final Entry currentEntry = iterator.next();
            final V currentObject = currentEntry.getValue();

            // Keys are printed signed, so slot 255 prints as -1.
            sb.append(signedBytes[currentEntry.index]);

            sb.append('=');

            // A map stored inside itself prints as a marker instead of recursing into its own
            // toString.
            final Object hexString = currentObject == this ? "(this Map)" : currentObject;

            sb.append(hexString);

            if(iterator.hasNext())
            {
                sb.append(',');
                sb.append(' ');
            }
        }

        sb.append('}');

        return sb.toString();
    }

    public void clear()
    {
        // Skips filling all 256 slots when nothing is stored.
        if(size <= 0) return;

        Arrays.fill(values, null);

        size = 0;
    }

    public boolean containsKey(final Object v)
    {
        final int index = this.toIndex(v);

        return values[index] != null;
    }

    public boolean containsValue(final Object v)
    {
        // A null argument is never found because slots never store null; otherwise every slot is
        // compared with equals.
        if(v != null) for(final Object value : values) if(CopyUtils.equalsNullSafe(value, v)) return true;

        return false;
    }

    public Set<Map.Entry<Byte, V>> entrySet() { return new ByteKeyedMap<V>.EntrySet(); }

    public V get(final Object v)
    {
        final int index = this.toIndex(v);

        return (V) values[index];
    }

    public boolean isEmpty() { return size == 0; }

    public Set<Byte> keySet() { return new ByteKeyedMap<V>.KeySet(); }

    public void putAll(final Map<? extends Byte, ? extends V> m)
    {
        if(m == null) return;

        for(final java.util.Map.Entry<? extends Byte, ? extends V> curr : m.entrySet()) put(curr.getKey(), curr.getValue());
    }

    public V remove(final Object v)
    {
        final int index = this.toIndex(v);

        final Object prev = values[index];

        // Size drops only if the slot held a value, so removing an absent key changes nothing and
        // returns null.
        if(prev != null) size--;

        values[index] = null;

        return (V) prev;
    }

    public int size() { return size; }

    public Collection<V> values() { return new ByteKeyedMap<V>.ValueCollection(); }

    public class ValueCollection extends AbstractCollection<V>
    {

        public Iterator<V> iterator() { return new ByteKeyedMap<V>.ValueIterator(); }

        public int size() { return size; }

        public void clear() { ByteKeyedMap.this.clear(); }

        public boolean contains(final Object o) { return ByteKeyedMap.this.containsValue(o); }

    }

    public class KeySet extends AbstractSet<Byte>
    {

        public Iterator<Byte> iterator() { return new ByteKeyedMap<V>.KeyIterator(); }

        public int size() { return size; }

        public void clear() { ByteKeyedMap.this.clear(); }

        /**
         * The type check keeps non-Byte objects away from toIndex, where the cast would fail, and
         * returns false for them.
         */
        public boolean contains(final Object o) { return o != null && o instanceof Byte && ByteKeyedMap.this.containsKey((Byte) o); }

    }

    public class EntrySet extends AbstractSet<Map.Entry<Byte, V>>
    {

        public EntrySet() { }

        public final Iterator<Map.Entry<Byte, V>> iterator() { return new ByteKeyedMap<V>.EntryIterator(); }

        public int size() { return size; }

        public void clear() { ByteKeyedMap.this.clear(); }

        public boolean contains(final Object o)
        {
            if(o == null || !(o instanceof Map.Entry)) return false;

            final Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;

            // An absent key yields null from get, which never equals a non-null entry value.
            final Object g = ByteKeyedMap.this.get(e.getKey());

            return CopyUtils.equalsNullSafe(g, e.getValue());
        }

    }

    public abstract class BaseIterator
    {

        /**
         * Positioned on the first filled slot when the iterator is created; -1 means no elements
         * remain.
         */
        public int index = nextIndex(0);

        /**
         * Scans forward from start and returns the first filled slot or -1; it reads the live
         * array, so slots filled or emptied ahead of the cursor are seen.
         */
        public int nextIndex(final int start)
        {
            for(int i = start, len = values.length; i < len; i++)
                if(values[i] != null) return i;

            return -1;
        }

        public boolean hasNext() { return index >= 0; }

        public void remove() { throw new UnsupportedOperationException(); }

    }

    public class KeyIterator extends BaseIterator implements Iterator<Byte>
    {

        public Byte next()
        {
            final int i = index;

            byte nextRet = 0;

            if(i < 0) return null;
            else nextRet = signedBytes[i];

            // Moves the cursor past the slot just read before its key is returned.
            index = nextIndex(i + 1);

            return nextRet;
        }

    }

    public class ValueIterator extends BaseIterator implements Iterator<V>
    {

        public V next()
        {
            final int i = index;

            Object toRet = null;

            if(i < 0) return null;
            else toRet = values[i];

            index = nextIndex(i + 1);

            return (V) toRet;
        }
    }

    /**
     * Yields this map's own Entry type so toString can read the slot index directly.
     */
    public class TypedEntryIterator extends BaseIterator implements Iterator<Entry>
    {

        public Entry next()
        {
            final int i = index;

            Entry toRet = null;

            if(i < 0) return null;
            else toRet = new Entry(i);

            index = nextIndex(i + 1);

            return toRet;
        }
    }

    /**
     * Raw-typed twin of TypedEntryIterator that lets entrySet hand out Entry objects as
     * Map.Entry<Byte, V>.
     */
    public class EntryIterator extends BaseIterator implements Iterator
    {

        public Object next()
        {
            final int i = index;

            Entry toRet = null;

            if(i < 0) return null;
            else toRet = new Entry(i);

            index = nextIndex(i + 1);

            return toRet;
        }
    }

    public class Entry implements Map.Entry
    {

        /**
         * Entries keep only the slot index, so getKey and getValue read the map's array at call
         * time, not a snapshot.
         */
        public final int index;

        public Object getKey() { return signedBytes[index]; }

        public V getValue() { return (V) values[index]; }

        public Entry(final int index) { this.index = index; }

        public Object setValue(final Object v)
        {
            Objects.requireNonNull(v);

            final Object prev = values[index];

            values[index] = v;

            // Size is incremented only if the slot was empty when written.
            if(prev == null) size++;

            return prev;
        }

    }

}
