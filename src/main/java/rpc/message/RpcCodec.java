/*
 * Frames protobuf RpcMessage values with a varint length prefix for a byte-stream transport.
 * decode reads the prefix from a ByteBuffer, rewinds and returns null while the frame is
 * incomplete, rejects lengths outside 0..8388608, and parses the body through one of three paths
 * chosen by whether the buffer has a backing array and by frame size. encode writes prefix plus
 * body, staging frames of at most 8192 bytes in the bufferPool array that decode also uses. Both
 * methods pass any failure through rethrow, so checked exceptions leave them unwrapped.
 */
package rpc.message;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import rpc.message.stream.ByteBufferInputStream;
import transport.api.MessageCodec;
import app.util.core.check.CheckException;
import app.threads.FastThreadLocal;
import app.threads.SupplierThreadLocal;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class RpcCodec implements MessageCodec<Rpc.RpcMessage> {
    /**
     * 字节缓存.
     */

    public static FastThreadLocal<byte[]> bufferPool;

    static {
        // bufferPool gets BufferSupplier as its direct supplier and a SupplierThreadLocal over the
        // same supplier as its fallback, so every path yields 8192-byte arrays.
        BufferSupplier supplier = BufferSupplier.INSTANCE;
        FastThreadLocal<byte[]> local = new FastThreadLocal<>("ftl.rpc");
        local.supplier = supplier;
        local.fallback = new SupplierThreadLocal(supplier);
        bufferPool = local;
    }

    /**
     * Used only to obtain the RpcMessage parser in decode.
     */
    public final Rpc.RpcMessage defaultInstance;

    public RpcCodec() {
        this.defaultInstance = (Rpc.RpcMessage) Rpc.RpcMessage.getDefaultInstance().getDefaultInstanceForType();
    }

    /**
     * Callers keep the buffer's position between calls: on null the position is back at the mark,
     * so the next call rereads the prefix once more bytes have arrived. Example: bytes 05 AA BB CC
     * give length 5 with 3 remaining, so decode resets and returns null.
     */
    public Object decode(ByteBuffer data) {
        try {
            Rpc.RpcMessage message;
            ((Buffer) data).mark();
            // length prefix, -1 while it is still incomplete
            int length = readRawVarint32(data);

            // readRawVarint32 returns -1 for a truncated prefix only after draining the buffer, so
            // hasRemaining separates that case from a five-byte varint that really decodes to -1,
            // which falls through to the overflow branch.
            if ((length == -1 && !data.hasRemaining())
                    || (length >= 0 && length <= 8388608 && data.remaining() < length)) {
                ((Buffer) data).reset();
                message = null;
            } else if (length < 0 || length > 8388608) {
                // Up to 256 bytes after the bad prefix are consumed and shown in the exception
                // text.
                int count = Math.min(256, data.remaining());
                byte[] head = new byte[count];
                if (count > 0) {
                    data.get(head);
                }
                throw new IOException("overflow length: " + length + ", data: " + Arrays.toString(head));
            } else {
                CodedInputStream stream;
                // arrayOffset is added because the buffer may be a slice of a larger array; the
                // position is advanced past the frame before parsing, since the stream reads the
                // array directly rather than the buffer.
                if (data.hasArray()) {
                    int offset = data.position();
                    int startIndex = offset + data.arrayOffset();
                    stream = CodedInputStream.newInstance(data.array(), startIndex, length);
                    ((Buffer) data).position(offset + length);
                } else if (length > 8192) {
                    stream = CodedInputStream.newInstance(new ByteBufferInputStream(data, length), 256);
                } else {
                    // Here length is at most 8192, so the copy always fits the pooled array;
                    // parsing finishes before decode returns, so encode may reuse the array
                    // afterwards.
                    byte[] buffer = bufferPool.get();
                    data.get(buffer, 0, length);
                    stream = CodedInputStream.newInstance(buffer, 0, length);
                }
                message = (Rpc.RpcMessage) defaultInstance.getParserForType().parseFrom(stream);
            }
            return message;
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    /**
     * Reads a base-128 varint; bytes beyond 32 bits are skipped, -1 if the buffer ends first.
     */
    private static int readRawVarint32(ByteBuffer data) throws Exception {
        // Example: bytes AC 02 give 0x2C | (0x02 << 7) = 44 + 256 = 300. The first loop reads at
        // most five bytes in all; the second consumes up to five more continuation bytes, as in a
        // ten-byte negative value, without adding them to the result; an eleventh continuation
        // byte is rejected.
        if (data.remaining() <= 0) {
            return -1;
        }
        // get() returns a signed byte, so result is negative when the high bit is set; the mask on
        // the next step clears that.
        int result = data.get();
        if ((result & 0x80) == 0) {
            return result;
        }
        result &= 0x7f;
        int shift = 7;
        for (; shift < 32; shift += 7) {
            if (data.remaining() <= 0) {
                return -1;
            }
            byte next = data.get();
            result |= (next & 0x7f) << shift;
            if ((next & 0x80) == 0) {
                return result;
            }
        }
        for (; shift < 64; shift += 7) {
            if (data.remaining() <= 0) {
                return -1;
            }
            if ((data.get() & 0x80) == 0) {
                return result;
            }
        }
        throw new CheckException("invalid varint");
    }

    /**
     * Example: a 300-byte message needs a 2-byte prefix, so totalBufferSize is 302 and it is built
     * in the pooled array and written with one call; above 8192 the stream path is used instead.
     */
    public void encode(Object message, OutputStream target) {
        try {
            Rpc.RpcMessage e = (Rpc.RpcMessage) message;

            int size = e.getSerializedSize();
            int totalBufferSize = CodedOutputStream.computeUInt32SizeNoTag(size) + size;
            if (totalBufferSize > 8192) {
                // This stream buffers 256 bytes at a time over target, so the flush below is
                // needed to push the tail out.
                CodedOutputStream output = CodedOutputStream.newInstance(target, 256);
                output.writeUInt32NoTag(size);
                e.writeTo(output);
                output.flush();
            } else {
                byte[] buffer = bufferPool.get();
                CodedOutputStream output = CodedOutputStream.newInstance(buffer, 0, totalBufferSize);
                output.writeUInt32NoTag(size);
                e.writeTo(output);

                // Only the first totalBufferSize bytes are written; the rest of the pooled array
                // holds stale data from earlier use.
                target.write(buffer, 0, totalBufferSize);
                target.flush();
            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown as is; the declared
     * return type only lets callers write throw rethrow(cause) to satisfy flow analysis, and the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
