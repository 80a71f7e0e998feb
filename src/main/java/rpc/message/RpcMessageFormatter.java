/*
 * Builds a one-line summary of an RpcMessage for logs and exception text: the id, then each header
 * field that is set, comma-separated in a fixed order, and optionally the escaped payload bytes
 * inside RpcMessage[...].
 */
package rpc.message;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.analytics.AnalyticsReporter;

import com.google.protobuf.TextFormat;

public final class RpcMessageFormatter {
    /**
     * 格式化消息.
     */

    public static String format(Rpc.RpcMessage message, boolean format) {
        // A null message gives null, not an empty string.
        if (message == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(128);

        // Unset fields add nothing, so a value's position varies; for example, id 7 with only
        // result SUCCESS set yields RpcMessage[7,SUCCESS].
        builder.append("RpcMessage[").append(message.getId());

        if (message.hasResult()) {
            builder.append(',').append(message.getResult());
        }

        if (message.hasSourceId()) {
            builder.append(',').append(message.getSourceId());
        }

        if (message.hasContextId()) {
            builder.append(',').append(message.getContextId());
        }

        if (message.hasVersion()) {
            builder.append(',').append(message.getVersionBytes().toStringUtf8());
        }

        if (message.hasService()) {
            builder.append(',').append(message.getServiceBytes().toStringUtf8());
        }

        if (message.hasPayloadClass()) {
            builder.append(',').append(message.getPayloadClassBytes().toStringUtf8());
        }

        try {
            if (format && message.hasPayloadData()) {
                builder.append(',').append(TextFormat.escapeBytes(message.getPayloadData()));
            }
        } catch (Throwable e) {
            AnalyticsReporter.logException("rpc.message.formatter", "format", e);
            return message.toString();
        }

        return builder.append(']').toString();
    }

    /**
     * 格式化消息.
     */

    public static String formatMessage(Rpc.RpcMessage message) {
        // Always includes the payload bytes.
        return format(message, true);
    }
}
