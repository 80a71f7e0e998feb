/*
 * Abstract RPC endpoint that holds service handlers grouped by UTF-8 name bytes, requests awaiting
 * replies keyed by id, and listeners that are notified on a single-thread executor. doStart
 * creates the executor if none was set, tracks the handlers registered so far, starts the
 * scheduler and schedules the expiry sweep. awaitTermination stops the scheduler, then the
 * handlers, then the executor. findService maps a request's service and version bytes to a
 * handler. The notify methods need the executor, so they only work once one exists.
 */
package e.a.a.a.h.rpc.service.notify;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import com.google.protobuf.ByteString;

import app.chart.model2.AbstractTask;
import app.chart.model2.TimedWaitable;
import rpc.message.RpcMessageFormatter;
import rpc.message.RpcMessages;
import e.a.a.a.h.rpc.service.RpcClientListenerHolder;
import e.a.a.a.h.rpc.service.RpcServiceHandler;
import transport.api.Connection;
import app.util.core.IteratorUtils;
import app.util.core.MapUtils;
import app.util.core.ThreadUtils;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.threads.NamedThreadFactory;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import task.scheduled.delay.Delay;
import task.scheduled.delay.ScheduledTask;
import task.scheduled.TaskScheduler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class RpcClient extends AbstractTask implements RpcClientListenerHolder {
    public static final Logger LOGGER = LoggerFactory.getLogger(RpcClient.class);
    /**
     * Cache from version bytes to their decoded string, so each distinct version is decoded once.
     */
    public final ConcurrentMap<ByteString, String> versionNames;
    /**
     * Requests awaiting a reply, keyed by request id; RequestExpirer removes them on timeout and
     * RequestCompletionHandler removes them when the future fails.
     */
    public final ConcurrentMap<Long, RpcClient.PendingRequest> pendingRequests;
    public final String name;
    public final MetricsRecorder metrics;
    public TaskScheduler scheduler;
    public Connection<Rpc.RpcMessage> messageQueue;
    public ExecutorService executor;
    public NamedThreadFactory threadFactory;
    public long timeoutMillis = TimeUnit.SECONDS.toMillis(6);
    /**
     * Read only in doStart, as both the initial delay and the period, so it must be set before
     * start; a request can outlive its deadline by about one interval.
     */
    public long expireIntervalMillis = TimeUnit.SECONDS.toMillis(1);
    public volatile List<RpcClientListenerHolder.Listener> listeners = new ArrayList<RpcClientListenerHolder.Listener>();
    public ConcurrentMap<ByteString, List<RpcServiceHandler>> services;

    public RpcClient(final String name) {
        versionNames = MapUtils.newConcurrentHashMap(128);
        pendingRequests = MapUtils.newConcurrentHashMap(32);
        services = new ConcurrentHashMap<ByteString, List<RpcServiceHandler>>();
        this.name = name;
        metrics = MetricsRegistry.getOrCreate(name);
        threadFactory = new NamedThreadFactory(name);
        scheduler = new TaskScheduler(name, 1);
    }

    @Override
    public void doStart() {
        // A caller may set an executor before start; otherwise a one-thread pool is made, which
        // runs notifications in the order they were submitted.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1, threadFactory);
        }
        // Handlers added before start are tracked here; addService tracks later ones itself while
        // the state is RUNNING.
        final Collection<List<RpcServiceHandler>> handlers = services.values();
        for (final List<RpcServiceHandler> handler : handlers) {
            for (final TimedWaitable service : IteratorUtils.asIterable(handler)) {
                AbstractTask.track(service);
            }
        }
        scheduler.start();
        // The task name is the key awaitTermination uses to cancel the sweep.
        scheduler.schedule(
                new ScheduledTask(
                        name + ".expire",
                        new RequestExpirer(this),
                        new Delay(
                                expireIntervalMillis,
                                expireIntervalMillis,
                                TimeUnit.MILLISECONDS,
                                true)
                )
        );
    }

    /**
     * Cancels the sweep first so it stops rescheduling, then shuts down the scheduler, each
     * handler and the executor, passing each step's returned value as the timeout for the next
     * step.
     */
    @Override
    public long awaitTermination(final long timeout, final TimeUnit unit) {
        scheduler.cancel(name + ".expire");
        long remaining = AbstractTask.shutdown(scheduler, timeout, unit);
        final Collection<List<RpcServiceHandler>> handlers = services.values();
        for (final List<RpcServiceHandler> handler : handlers) {
            for (final TimedWaitable service : IteratorUtils.asIterable(handler)) {
                remaining = AbstractTask.shutdown(service, remaining, unit);
            }
        }
        return ThreadUtils.shutdownAndAwaitQuietly(executor, remaining, unit);
    }

    /**
     * On a cache miss the version bytes are decoded as UTF-8 and stored through putIfAbsentOrGet.
     * Handlers under the service name are checked in the order they were added, and the first one
     * whose acceptsVersion is true is returned. Null comes back when the name is unknown or no
     * handler accepts the version.
     */
    public final RpcServiceHandler findService(final Rpc.RpcMessage request) {
        final ByteString serviceBytes = request.getServiceBytes();
        final ByteString versionBytes = request.getVersionBytes();
        String version = versionNames.get(versionBytes);
        if (version == null) {
            version = MapUtils.putIfAbsentOrGet(versionNames, versionBytes, versionBytes.toStringUtf8());
        }
        // Keys are the UTF-8 bytes of each handler's getName, so a request's service field must
        // carry that exact name.
        List<RpcServiceHandler> rpcServiceHandlers = services.get(serviceBytes);
        RpcServiceHandler requestedService = null;
        if (rpcServiceHandlers != null) {
            for (int j = 0, k = rpcServiceHandlers.size(); j < k; j++) {
                RpcServiceHandler rpcServiceHandler = rpcServiceHandlers.get(j);
                if (rpcServiceHandler.acceptsVersion(version)) {
                    requestedService = rpcServiceHandler;
                    break;
                }
            }
        }
        return requestedService;
    }

    /**
     * Registers this client with the handler before the handler can be found, and tracks it at
     * once if the client is already running.
     */
    public void addService(RpcServiceHandler serviceHandler) {
        serviceHandler.addListener(this);
        if (state.get() == RUNNING) {
            AbstractTask.track(serviceHandler);
        }

        ConcurrentMap<ByteString, List<RpcServiceHandler>> services = this.services;
        final ByteString key = ByteString.copyFromUtf8(serviceHandler.getName());
        List<RpcServiceHandler> shs = services.get(key);

        // If another thread installs a list first, putIfAbsent returns that list and the new one
        // is dropped, so concurrent adds for one name share one copy-on-write list.
        if (shs == null) {
            List<RpcServiceHandler> newList = new CopyOnWriteArrayList<RpcServiceHandler>();
            shs = services.putIfAbsent(key, newList);
            if (shs == null) {
                shs = newList;
            }
        }
        // Duplicates are not filtered, so adding the same handler twice lists it twice.
        shs.add(serviceHandler);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    /**
     * Each notify method only queues a notifier on the executor and returns; listeners run later
     * on the executor thread.
     */
    public void notifyClosed(final RpcClientListenerHolder service) {
        executor.submit(new CloseNotifier(this, service));
    }

    public void notifyFailure(final RpcClientListenerHolder service, final Throwable cause) {
        executor.submit(new FailureNotifier(this, service, cause));
    }

    public void notifyError(final RpcClientListenerHolder service, final Throwable cause) {
        executor.submit(new ErrorNotifier(this, service, cause));
    }

    /**
     * Builds a success reply that carries result only when the message has no result yet; a
     * message that already has one yields null.
     */
    public Rpc.RpcMessage withResult(final Rpc.RpcMessage message, final Rpc.RpcMessage.Result result) {
        final boolean hasResult = message.hasResult();
        RpcMessageFormatter.formatMessage(message);
        return hasResult ? null : RpcMessages.success(message).setResult(result).build();
    }

    /**
     * Future for one outstanding request. Its deadline is wall-clock time plus timeoutMillis,
     * fixed at construction: created at 10,000 ms with 6,000 it is 16,000, and RequestExpirer
     * compares it against currentTimeMillis.
     */
    public static class PendingRequest extends SettableFuture<Rpc.RpcMessage> {
        public final Rpc.RpcMessage request;
        public final long deadline;

        public PendingRequest(final Rpc.RpcMessage request, final long timeoutMillis) {
            this.request = request;
            this.deadline = System.currentTimeMillis() + timeoutMillis;
        }

        @Override
        public String toString() {
            return RpcMessageFormatter.format(request, false);
        }
    }
}
