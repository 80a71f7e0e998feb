/*
 * Turns RpcMessage replies into typed protobuf payloads or exceptions. The constructor scans the
 * nested classes of a reference class once, mapping each generated message's simple name to its
 * static parseFrom(ByteString). parse then dispatches on the result's enum ordinal: ordinal 0
 * looks up the payloadClass bytes and invokes the mapped parser, and every other ordinal throws an
 * exception type chosen by that ordinal, carrying the formatted message. Parse failures are
 * counted in a metrics recorder named after the reference class.
 */
package rpc.message;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.analytics.AnalyticsReporter;
import e.a.a.a.h.rpc.RpcCauseException;
import e.a.a.a.h.rpc.RpcClosedException;
import e.a.a.a.h.rpc.RpcMessageException;
import e.a.a.a.h.rpc.RpcRemoteException;
import e.a.a.a.h.rpc.RpcStatusException;
import e.a.a.a.h.rpc.RpcTimeoutException;
import app.util.core.ThrowableUtils;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;

import com.google.protobuf.Message;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link Message} 解析器.
 */

public final class RpcMessageParser {
    /**
     * Keys are UTF-8 bytes of the text after the last '$' in the class name, so compared as
     * ByteString against payloadClass without decoding.
     */
    public final Map<ByteString, Method> parsers;

    public final MetricsRecorder logger;

    public RpcMessageParser(Class<?> reference) {
        Map<ByteString, Method> initial = new HashMap<>(128);
        Class<?>[] parameters = new Class<?>[]{ByteString.class};

        for (Class<?> clazz : reference.getDeclaredClasses()) {
            try {
                if (GeneratedMessageV3.class.isAssignableFrom(clazz)) {
                    // Example: a nested class named Outer$LoginReply is stored under the key
                    // LoginReply.
                    initial.put(ByteString.copyFromUtf8(clazz.getName().substring(clazz.getName().lastIndexOf('$') + 1)),
                        clazz.getMethod("parseFrom", parameters));
                }
            } catch (Throwable cause) {
                // A class without parseFrom(ByteString) is reported and skipped; the scan
                // continues with the remaining classes.
                AnalyticsReporter.logException("rpc.message.parser", "resolve(" + reference + "," + clazz + ")",
                    cause);
            }
        }
        this.parsers = initial;

        // For a reference class with simple name Outer, the recorder is named
        // service.Outer.parser.
        this.logger = MetricsRegistry.getOrCreate(
            new StringBuilder("service.").append(reference.getSimpleName()).append(".parser").toString());
    }

    /**
     * 解析消息.
     */
    @SuppressWarnings("unchecked")
    public final <T extends Message> T parse(Rpc.RpcMessage message) {
        // Dispatch uses declaration order of the Result enum, so reordering its constants changes
        // which exception is thrown; any ordinal above 7 reaches the default branch.
        switch (message.getResult().ordinal()) {
            case 0: {
                // A successful reply with no payload class yields null.
                if (message.hasPayloadClass()) {
                    try {
                        // An unknown payload class makes get return null, and the resulting
                        // NullPointerException is handled here like a parser failure.
                        return (T) parsers.get(message.getPayloadClassBytes())
                            .invoke(null, message.getPayloadData());
                    } catch (Throwable cause) {
                        // One INVALID event is recorded per failure, keyed by the payload class
                        // name.
                        logger.record(MetricEvent.INVALID, message.getPayloadClassBytes().toStringUtf8(), 1L);

                        throw new RpcRemoteException(
                            "failed to parse message: " + RpcMessageFormatter.formatMessage(message) + ", cause: "
                                + ThrowableUtils.rootMessage(cause));
                    }
                } else {
                    return null;
                }
            }
            case 1:
            case 2:
            case 3: {
                throw new RpcRemoteException(RpcMessageFormatter.formatMessage(message));
            }
            case 4: {
                throw new RpcStatusException(RpcMessageFormatter.formatMessage(message));
            }
            case 5: {
                throw new RpcClosedException(RpcMessageFormatter.formatMessage(message));
            }
            case 6: {
                throw new RpcMessageException(RpcMessageFormatter.formatMessage(message));
            }
            case 7: {
                throw new RpcTimeoutException(RpcMessageFormatter.formatMessage(message));
            }
            default: {
                throw new RpcCauseException(RpcMessageFormatter.formatMessage(message));
            }
        }
    }
}
