/*
 * Holds a BoundedCache keyed by Byte and exposes it as a KeyedCache<Byte>.
 */
package app.util.cache;

public final class ByteMapHolder implements BoundedCache.KeyedCache<Byte>
{

    public final BoundedCache<Byte> map;

    public ByteMapHolder(final BoundedCache<Byte> map) { this.map = map; }

}
