/*
 * Blob record holding a timestamp, an active flag and bytes. Its serializer writes them as a long,
 * a boolean, an int length and the raw bytes, and reads them back in the same order.
 */
package app.report;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Blob information stored on local storage.
 */
public final class StoredBlob {

    public byte[] data;

    public long timestamp;

    public boolean active;

    public static final class BlobSerializer implements Serializer {

        @Override
        public final void serialize(OutputStream os, Object obj) throws IOException {
            StoredBlob blob = (StoredBlob) obj;
            // When the stream or the blob is null, nothing is written.
            if (!(os == null || blob == null)) {
                DataOutputStream out = new BlobOutputStream(this, os);
                out.writeLong(blob.timestamp);
                out.writeBoolean(blob.active);
                // data must be non-null, because reading its length otherwise throws
                // NullPointerException; there is no null-to-zero handling.
                out.writeInt(blob.data.length);
                out.write(blob.data);
                out.flush();
            }
        }

        @Override
        public final Object deserialize(InputStream is) throws IOException {
            if (is == null) {
                return null;
            }
            DataInputStream in = new BlobInputStream(this, is);
            StoredBlob blob = new StoredBlob();
            blob.timestamp = in.readLong();
            blob.active = in.readBoolean();
            // The length comes from the stream, so a negative value makes the allocation throw
            // NegativeArraySizeException, and readFully throws EOFException if fewer bytes remain.
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            blob.data = data;
            return blob;
        }
    }
}
