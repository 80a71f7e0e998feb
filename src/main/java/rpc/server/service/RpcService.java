/*
 * Routes protobuf RPC messages to methods of a concrete service subclass chosen by reflection. The
 * constructor walks the class hierarchy once and indexes one-argument methods by their annotation
 * name, as UTF-8 bytes, in two maps: requests for RpcMethodAlias and notifications for
 * RpcServiceMethod. handleRequest looks up the message's payload class bytes in the map that
 * matches its kind, parses the payload, and invokes the method. Failures become a result code
 * through buildErrorResult, and format renders payloads for logging.
 */
package rpc.server.service;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import e.a.a.a.h.rpc.RpcClosedException;
import e.a.a.a.h.rpc.RpcMessageException;
import e.a.a.a.h.rpc.RpcRemoteException;
import e.a.a.a.h.rpc.RpcStatusException;
import e.a.a.a.h.rpc.annotation.RpcMethodAlias;
import e.a.a.a.h.rpc.annotation.RpcServiceMethod;
import rpc.message.RpcMessageFormatter;
import rpc.message.RpcMessageParser;
import rpc.message.RpcMessages;
import e.a.a.a.h.rpc.service.RpcClientListenerHolder;
import e.a.a.a.h.rpc.service.RpcServiceHandler;
import app.chart.model2.AbstractTask;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import app.util.core.ThrowableUtils;
import app.analytics.AnalyticsReporter;
import com.google.protobuf.Message;
import com.google.protobuf.ByteString;
import com.google.protobuf.TextFormat;
import com.google.protobuf.Descriptors;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * rpc server provide service for identified {@code payloadClassName}: requests are dispatched to
 * the methods annotated with {@code RpcMethodAlias}, notifications to the methods annotated with
 * {@code RpcServiceMethod}.
 */
public abstract class RpcService extends AbstractTask implements RpcServiceHandler {
  public static final Logger LOG = LoggerFactory.getLogger(RpcService.class);
  /**
   * Keyed by the UTF-8 bytes of RpcMethodAlias.name(), so a lookup matches only when a message's
   * payload class bytes are exactly those bytes.
   */
  public Map<ByteString, MethodHandler> handlers = MapUtils.newHashMap(128);
  /**
   * Same keying as handlers, but for RpcServiceMethod methods that take notifications and return
   * no reply.
   */
  public Map<ByteString, ListenerHandler> listeners = MapUtils.newHashMap(8);
  public final String serviceName;
  public final String fullName;
  public final RpcMessageParser payloadCodec;

  public RpcClientListenerHolder listener;

  /**
   * @param nsp         the namespace prefixed to the full service name.
   * @param payloadBase the base class of payload to parse each individual payload.
   * @param descriptor  the service descriptor carrying the service name option.
   */
  @SuppressWarnings({"unchecked"})
  public RpcService(String nsp, Class<?> payloadBase, Descriptors.FileDescriptor descriptor) {
    this.serviceName = (String) descriptor.getOptions().getExtension(Rpc.serviceName);
    // <namespace> + ".service." + <serviceName>
    nsp = StringUtils.isEmpty(nsp) ? "" : nsp + ".";
    // For example, nsp "app" with service name "chat" gives "app.service.chat", and an empty nsp
    // gives "service.chat".
    this.fullName = nsp + "service." + serviceName;
    this.payloadCodec = new RpcMessageParser(payloadBase);

    final Class<?> serviceCls = getClass();
    // the service class and all of its superclasses
    final Set<Class<?>> hierarchy = new LinkedHashSet<>(2);
    Class<?> type = serviceCls;
    // The set is filled from the subclass up through Object; because put replaces earlier keys, a
    // superclass method with the same annotation name wins over the subclass method.
    do {
      hierarchy.add(type);
      type = type.getSuperclass();
    } while (type != null);
    for (Class<?> cls : hierarchy) {
      for (Method method : cls.getDeclaredMethods()) {
        if (method.isAnnotationPresent(RpcMethodAlias.class)) {
          // Methods with any other number of parameters are skipped silently, since invoke passes
          // exactly one parsed payload.
          if (method.getParameterTypes().length == 1) {
            final RpcMethodAlias annotation = method.getAnnotation(RpcMethodAlias.class);
            ByteString key = ByteString.copyFromUtf8(annotation.name());
            handlers.put(key, new MethodHandler(method, annotation));
          }
        }
        if (method.isAnnotationPresent(RpcServiceMethod.class)) {
          if (method.getParameterTypes().length == 1) {
            final RpcServiceMethod annotation = method.getAnnotation(RpcServiceMethod.class);
            ByteString key = ByteString.copyFromUtf8(annotation.name());
            listeners.put(key, new ListenerHandler(method, annotation));
          }
        }
      }
    }
  }

  /**
   * handle request and return response.
   */
  @Override
  public Rpc.RpcMessage handleRequest(Rpc.RpcMessage message) {
    Rpc.RpcMessage response = null;
    final ByteString payloadClsBytes = message.getPayloadClassBytes();

    // The presence of a result field decides the kind: requests carry none, and notifications
    // carry one.
    if (!message.hasResult()) { // request
      final MethodHandler handler = handlers.get(payloadClsBytes);
      if (handler != null) {
        Message payload = null;
        try {
          final Method method = handler.method;
          // The message is parsed through the handler's service parser, which was built from the
          // payload base class given to the constructor.
          payload = handler.service.payloadCodec.parse(message);
          final Object value = method.invoke(handler.owner, payload);
          // A method returning null produces a null response, and the caller then sends nothing.
          if (value != null) {
            response = RpcMessages.wrap(message, (Message) value);
          }
        } catch (Throwable t) {
          final String methodName = handler.annotation.name();
          // The last argument is true so the failure is turned into a reply with a result code;
          // payload stays null if parsing threw.
          response = handler.service.buildErrorResult(message, payload, t, true);
        }
        return response;
      }
    } else { // notification
      final ListenerHandler handler = listeners.get(payloadClsBytes);
      if (handler != null) {
        Message payload = null;
        try {
          final Method method = handler.method;
          payload = handler.service.payloadCodec.parse(message);
          // The return value is discarded because notifications are never answered.
          method.invoke(handler.owner, payload);
        } catch (Throwable t) {
          final String listenerName = handler.annotation.name();
          LOG.warn("listener {} failed for {}", listenerName,
              format(payload == null ? message : payload), t);
          // The last argument is false, so this call only formats the input and returns null.
          handler.service.buildErrorResult(message, payload, t, false);
        }
        return null;
      }
    }
    // This is reached only when no map holds the payload class: requests get an INVALID_PAYLOAD
    // reply, and notifications get null.
    final Rpc.RpcMessage.Result result = Rpc.RpcMessage.Result.INVALID_PAYLOAD;
    if (message.hasResult()) { // notification
      format(message);
    } else { // request
      final Rpc.RpcMessage.Builder builder = RpcMessages.success(message).setResult(result);
      format(message);
      response = builder.build();
    }
    return response;
  }

  /**
   * Returns null for a null payload. RpcMessage envelopes go to the shared formatter; other
   * messages render as their simple class name followed by a one-line text form in brackets.
   */
  public java.lang.CharSequence format(Message payload) {
    java.lang.CharSequence originStr = null;
    if (payload != null) 
    try {
      String payloadStr;
      if (payload instanceof Rpc.RpcMessage) {
        originStr = RpcMessageFormatter.formatMessage((Rpc.RpcMessage) payload);
      } else {
        String name = payload.getClass().getName();
        // Keeps only the part after the last '$', so a nested class named Outer$Ping renders as
        // Ping[...].
        final int i = name.lastIndexOf('$');
        if (i >= 0) name = name.substring(i + 1);
        StringBuilder s = new StringBuilder().append(name).append('[');
        // single line text form of the payload
        payloadStr = TextFormat.shortDebugString(payload);
        originStr = s.append(payloadStr).append(']').toString();
      }
    } catch (Throwable e) {
      // If formatting throws, the error is reported and the payload's own toString is used
      // instead.
      AnalyticsReporter.logException("rpc.message.formatter", "format", e);
      originStr = payload.toString();
    }
    return originStr;
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "[" + "]";
  }

  @Override public String getName() {
    return serviceName;
  }

  @Override public void addListener(RpcClientListenerHolder holder) {
    listener = holder;
  }

  // maps the failure to a result code; notifications (isSend false) get no response
  public Rpc.RpcMessage buildErrorResult(Rpc.RpcMessage msg, Message payload, Throwable e, boolean isSend) {
    // The checks run in this order and the first cause that matches picks the code, so an error
    // chain holding both RpcRemoteException and RpcClosedException maps to INVALID_PAYLOAD.
    final Rpc.RpcMessage.Builder builder;
    final Rpc.RpcMessage.Result ret;
    if (ThrowableUtils.isCausedBy(e, RpcRemoteException.class)) {
      format(payload == null ? msg : payload);
      // Every branch formats the input before this return, so notifications produce no reply.
      if (!isSend) return null;
      builder = RpcMessages.success(msg);
      ret = Rpc.RpcMessage.Result.INVALID_PAYLOAD;
    } else if (ThrowableUtils.isCausedBy(e, RpcMessageException.class)) {
      format(payload == null ? msg : payload);
      if (!isSend) return null;
      builder = RpcMessages.success(msg);
      ret = Rpc.RpcMessage.Result.SERVICE_REJECTED;
    } else if (ThrowableUtils.isCausedBy(e, RpcClosedException.class)) {
      format(payload == null ? msg : payload);
      if (!isSend) return null;
      builder = RpcMessages.success(msg);
      ret = Rpc.RpcMessage.Result.SERVICE_TIMEOUT;
    } else if (ThrowableUtils.isCausedBy(e, RpcStatusException.class)) {
      format(payload == null ? msg : payload);
      if (!isSend) return null;
      builder = RpcMessages.success(msg);
      ret = Rpc.RpcMessage.Result.NOT_AUTHENTICATED;
    } else { // e.g. IllegalArgumentException, NPE
      // Any cause not matched above falls back to INTERNAL_ERROR.
      format(payload == null ? msg : payload);
      if (!isSend) return null;
      builder = RpcMessages.success(msg);
      ret = Rpc.RpcMessage.Result.INTERNAL_ERROR;
    }
    return builder.setResult(ret).build();
  }

  @Override public void doStart() {
  }

  /**
   * With no background work to stop, the whole time budget is handed back unused.
   */
  @Override public long awaitTermination(long time, TimeUnit unit) {
    return time;
  }

  /**
   * Both service and owner are the enclosing instance; owner is the object the method is invoked
   * on.
   */
  public final class MethodHandler {
    public final RpcService service = RpcService.this;
    public final RpcService owner = RpcService.this;
    public final Method method;
    public final RpcMethodAlias annotation;

    public MethodHandler(Method method, RpcMethodAlias alias) {
      this.method = method;
      this.annotation = alias;
    }
  }
  /**
   * Same shape as MethodHandler, but holds RpcServiceMethod notification methods.
   */
  public final class ListenerHandler {
    public final RpcService service = RpcService.this;
    public final RpcService owner = RpcService.this;
    public final Method method;
    public final RpcServiceMethod annotation;

    public ListenerHandler(Method method, RpcServiceMethod alias) {
      this.method = method;
      this.annotation = alias;
    }
  }
}
