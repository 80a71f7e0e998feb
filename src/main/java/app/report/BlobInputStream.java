/*
 * Gives the blob serializer a DataInputStream whose close does nothing, so the caller's underlying
 * stream stays open.
 */
package app.report;

import java.io.DataInputStream;
import java.io.InputStream;

public final class BlobInputStream extends DataInputStream {
    public BlobInputStream(StoredBlob.BlobSerializer serializer, InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final void close() {
    }
}
