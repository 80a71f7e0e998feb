/*
 * Dispatches RPC messages arriving on a TCP connection and queues outgoing ones on it. Inbound
 * messages without a source id are requests: they are routed to a service handler, any response
 * goes back through sendAsync, and a MessageNotifier is then submitted to the executor. Inbound
 * messages with a source id complete the pending request they answer. doStart must run first to
 * attach this channel as the connection's listener, and awaitTermination detaches it.
 */
package e.a.a.a.h.rpc.service.notify;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import e.a.a.a.h.rpc.RpcNoStackTraceException;
import rpc.message.RpcMessageFormatter;
import e.a.a.a.h.rpc.service.RpcServiceHandler;
import transport.api.Connection;
import rpc.oio.transport.AbstractTcpConnection;
import app.chart.model2.AbstractTask;
import app.chart.model2.TimedWaitable;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import e.a.a.a.h.e.executor.future.impl.RunnableVoidFuture;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;

import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerChannel extends RpcClient implements Connection.Listener<Rpc.RpcMessage> {
  public static final Logger LOG = LoggerFactory.getLogger(ServerChannel.class);

  public void onMessage(Rpc.RpcMessage message) {
    // A message with no source id is a new request; one that has a source id answers a request
    // this side sent earlier.
    if (!message.hasSourceId()) {
      try {
        Rpc.RpcMessage response;
        try {
          final RpcServiceHandler service = findService(message);
          // A request that no service claims still gets a reply carrying INVALID_SERVICE, so the
          // sender is not left waiting.
          if (service != null) response = service.handleRequest(message);
          else response = withResult(message, Rpc.RpcMessage.Result.INVALID_SERVICE);
        } catch (Throwable e) {
          LOG.error("Failed to handle request {}", RpcMessageFormatter.formatMessage(message), e);
          response = withResult(message, Rpc.RpcMessage.Result.INTERNAL_ERROR);
        }
        // A handler may return null for a request it answers with nothing, and then nothing is
        // sent.
        if (response != null) sendAsync(response);
      } finally {
        // Placed in finally so listeners are notified even when handling or sending throws.
        executor.submit(new MessageNotifier(this, this, message));
      }
    } else {
      // response to a pending request
      final PendingRequest request = pendingRequests.remove(message.getSourceId());
      // The pending entry is removed before it is completed, so a repeated reply with the same
      // source id finds nothing and is dropped.
      if (request != null) request.set(message);
    }
  }

  @SuppressWarnings({"unchecked"})
  public VoidListenableFuture sendAsync(Rpc.RpcMessage message) {
    // The connection is reached through messageQueue, so this cast fails unless that queue is an
    // AbstractTcpConnection.
    final AbstractTcpConnection connection = (AbstractTcpConnection) messageQueue;
    // queued for the connection to write
    final RunnableVoidFuture future = new RunnableVoidFuture(() -> connection.writeMessage(message, true));
    try {
      // The write runs only when the connection takes this future off its send queue, so the
      // returned future completes after the actual write.
      connection.sendQueue.put(future);
    } catch (InterruptedException e) {
      // The interrupt flag is restored, and the future is failed so callers see an error instead
      // of waiting on a write that was never queued.
      Thread.currentThread().interrupt();
      future.setException(new RpcNoStackTraceException());
    }
    future.value = message;
    // Every sent message, whether a response or an outgoing request, gets a
    // RequestCompletionHandler when its write completes.
    future.addListener(new RequestCompletionHandler(this));
    return future;
  }

  public ServerChannel(String name) {
    super(name);
  }
  @Override public void doStart() {
    super.doStart();
    final AbstractTcpConnection connection = (AbstractTcpConnection) messageQueue;
    // Until this assignment, the connection has no listener to hand inbound messages to onMessage.
    connection.listener = this;
    if (messageQueue instanceof TimedWaitable) AbstractTask.track(messageQueue);
  }
  @Override public long awaitTermination(long time, TimeUnit unit) {
    final AbstractTcpConnection connection = (AbstractTcpConnection) messageQueue;
    connection.listener = null;
    // Detaching the listener first stops new messages from being dispatched while shutdown runs;
    // the time that shutdown returns is the part of the budget passed on to the superclass wait.
    if (messageQueue instanceof TimedWaitable)
      time = AbstractTask.shutdown((TimedWaitable) messageQueue, time, unit);
    return super.awaitTermination(time, unit);
  }
}
