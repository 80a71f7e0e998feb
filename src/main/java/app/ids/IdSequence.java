/*
 * Returns successive ids from one Counter built with 0L and shared through INSTANCE; toShort maps
 * 65537 to 1 and 0xffff to -1.
 */
package app.ids;

import e.a.a.a.h.e.executor.counter.Counter;

public final class IdSequence {
    public static final IdSequence INSTANCE = new IdSequence();

    public final Counter counter = new Counter(0L);

    public final long nextId() {
        return this.counter.getAndIncrement();
    }

    /** Keeps the low 16 bits of the given value. */
    public static final short toShort(int v) {
        return (short)(v 
                & 0xffff);
    }
}
