/*
 * Packs the unsigned worker byte into bits 55 to 62 and a counter starting at 1 into bits 0 to 54;
 * for example, worker 1 with counter 5 gives 2^55 + 5.
 */
package e.a.a.a.h.rpc;

import java.util.concurrent.atomic.AtomicLong;

public class IdGenerator {
    public static long BYTE_MASK = (1L << 8) - 1;
    public static long LONG_MASK = (1L << 55) - 1;
    public static IdGenerator INSTANCE = new IdGenerator((byte) 0);
    public final AtomicLong sequence = new AtomicLong(1);
    public final byte workerId;

    public IdGenerator(byte workerId) {
        this.workerId = workerId;
    }

    public long nextId() {
        return (workerId & BYTE_MASK) << 55
                |
                sequence.getAndIncrement() & LONG_MASK;
    }
}
