package app.util.core;

import com.google.protobuf.ByteString;

import java.math.BigDecimal;

public final class DecimalUtils
{

    /**
     * Decimal text as sent in the messages' string fields: "1.2345" gives 1.2345; null or empty
     * bytes give null.
     */
    public static BigDecimal toBigDecimal(final ByteString bytes) { return bytes == null || bytes.isEmpty() ? null : new BigDecimal(bytes.toStringUtf8()); }

}
