/*
 * Exposes at most length bytes of a ByteBuffer as an InputStream, reading from the buffer's
 * current position and advancing it; remaining counts the bytes still allowed. The caller must
 * make sure the buffer holds at least length bytes, or the buffer's get throws.
 */
package rpc.message.stream;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 字节缓存输入流.
 */

public class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;

    /**
     * Decremented by every read and skip; once zero, reads report end of stream even if the buffer
     * has more bytes.
     */
    public int remaining;

    /**
     * Construct a ByteBufferInputStream that will read from the given buffer.
     *
     * @param buffer the buffer to read
     * @param length the number of bytes to read
     */
    public ByteBufferInputStream(ByteBuffer buffer, int length) {
        this.buffer = buffer;
        this.remaining = length;
    }

    @Override
    public int available() {
        return this.remaining;
    }

    @Override
    public int read() {
        if (this.remaining <= 0) {
            return -1;
        }
        this.remaining--;
        return buffer.get() & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        // Example: with remaining 10, a request for 64 bytes copies 10 and leaves remaining at 0.
        int bytesToRead = Math.min(length, this.remaining);
        if (bytesToRead <= 0) {
            return -1;
        }
        buffer.get(bytes, offset, bytesToRead);
        this.remaining -= bytesToRead;
        return bytesToRead;
    }

    @Override
    public long skip(long count) {
        int bytesToSkip = Math.min((int) count, this.remaining);
        if (bytesToSkip <= 0) {
            return bytesToSkip;
        }
        ((Buffer) buffer).position(buffer.position() + bytesToSkip);
        this.remaining -= bytesToSkip;
        return bytesToSkip;
    }
}
