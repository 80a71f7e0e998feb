/*
 * Gives the blob serializer a DataOutputStream whose close does nothing, so the wrapped stream is
 * neither flushed nor closed by it.
 */
package app.report;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class BlobOutputStream extends DataOutputStream {
    public BlobOutputStream(StoredBlob.BlobSerializer serializer, OutputStream outputStream) {
        super(outputStream);
    }


    @Override
    public final void close() {
    }
}
