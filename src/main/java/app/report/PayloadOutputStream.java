/*
 * Gives the payload serializer a DataOutputStream whose close does nothing, so the wrapped stream
 * is neither flushed nor closed by it.
 */
package app.report;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class PayloadOutputStream extends DataOutputStream {
    public PayloadOutputStream(ReportPayload.PayloadSerializer serializer, OutputStream outputStream) {
        super(outputStream);
    }


    @Override
    public final void close() {
    }
}
