/*
 * Hands out a new 8192-byte array on every call, so each slot of the codec's bufferPool holds its
 * own array.
 */
package rpc.message;

import app.chart.model2.Supplier;

public final class BufferSupplier implements Supplier<byte[]> {
    public static final BufferSupplier INSTANCE = new BufferSupplier();

    @Override
    public final byte[] get() {
        return new byte[8192];
    }
}
