/*
 * Holds the shared state and setup for a TCP connection task that carries messages of type T
 * through a MessageCodec. The constructor creates the send queue, a NamedThreadFactory and an
 * executor both named after the connection, and sets the status to DISCONNECTED; subclasses supply
 * writing, connection-change and error handling. doStart chooses the socket factory: a preset one
 * is kept, otherwise plain TCP, otherwise TLS built from sslConfig with an SSLContext created once
 * and cached on that configuration. awaitTermination shuts the executor down.
 */
package rpc.oio.transport;

import app.chart.model2.AbstractTask;
import app.chart.model2.Supplier;
import e.a.a.a.h.c.socket.TcpSocketFactory;
import e.a.a.a.h.c.socket.TlsSocketFactory;
import app.tls.TlsConfig;
import app.tls.impl.TlsConfiguration;

import e.a.a.a.h.rpc.IdGenerator;
import transport.api.Connection;
import transport.api.MessageCodec;
import app.util.core.ThreadUtils;
import e.a.a.a.h.e.executor.ExecutorFactory;
import e.a.a.a.h.e.executor.ListenableExecutorService;
import e.a.a.a.h.e.executor.future.impl.RunnableVoidFuture;
import app.threads.NamedThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public abstract class AbstractTcpConnection<T> extends AbstractTask implements Connection<T> {
    public final String name;
    public final BlockingQueue<RunnableVoidFuture> sendQueue;
    public final AtomicReference<State> status;
    /**
     * One id from the shared IdGenerator, taken once at construction.
     */
    public final long clock;
    /**
     * Defaults in bytes: 16384 receive, 524288 frame and 131072 send; the timeouts are 6000 and
     * 12000 milliseconds.
     */
    public int receiveBufferSize = 16 * 1024;
    public int maxFrameSize = 512 * 1024;
    public int sendBufferSize = 128 * 1024;
    public long connectTimeoutMillis = TimeUnit.SECONDS.toMillis(6);
    public long readTimeoutMillis = TimeUnit.SECONDS.toMillis(12);
    public boolean keepAlive = true;
    public boolean sslEnabled = false;
    public boolean tcpNoDelay = true;
    public ThreadFactory threadFactory;
    public TlsConfig sslConfig;
    public SocketFactory socketFactory;
    public ListenableExecutorService eventLoopGroup;
    public MessageCodec<T> codec;
    public Supplier<String> hostSupplier;
    public Supplier<Integer> portSupplier;
    /**
     * Volatile so a listener set on one thread is seen by threads that read it later.
     */
    public volatile Listener<T> listener;

    public AbstractTcpConnection(String name) {
        this.name = name;
        this.ready = true;
        this.sendQueue = new LinkedBlockingQueue<>();
        this.clock = IdGenerator.INSTANCE.nextId();
        // The executor is built from this factory right away, so replacing threadFactory
        // afterwards does not change the executor's threads.
        this.threadFactory = new NamedThreadFactory(this.name);
        this.eventLoopGroup = ExecutorFactory.newExecutor(name, 1, this.threadFactory, null);
        this.status = new AtomicReference<>(State.DISCONNECTED);
    }

    @Override
    public void doStart() {
        // A preset factory wins: sslEnabled and sslConfig are then not read at all.
        if (this.socketFactory != null) {
            return;
        } else if (!this.sslEnabled) {
            this.socketFactory = new TcpSocketFactory();
        } else {
            // With sslEnabled, sslConfig must be a non-null TlsConfiguration, or this cast or the
            // lock on it fails.
            TlsConfiguration configuration = (TlsConfiguration) this.sslConfig;
            SSLContext context;
            // the ssl context is created lazily, once per configuration
            synchronized (configuration) {
                // Locking the configuration lets connections sharing one config create a single
                // context and reuse it.
                context = configuration.context;
                if (context == null) {
                    try {
                        TrustManager[] managers = null;
                        // Without a trust manager factory, null is passed, so SSLContext.init uses
                        // the default trust managers; the null key managers mean no client
                        // certificate.
                        if (configuration.trustManagerFactory != null) {
                            managers = configuration.trustManagerFactory.getTrustManagers(this.name);
                        }
                        SSLContext created = SSLContext.getInstance(configuration.protocol);
                        created.init(null, managers, null);
                        configuration.context = created;
                    } catch (Exception cause) {
                        // The context stays unset on failure, so a later start tries again.
                        throw new RuntimeException("failed to setup ssl context: " + this.name + ", protocol: "
                            + configuration.protocol, cause);
                    }
                    context = configuration.context;
                }
            }
            this.socketFactory = new TlsSocketFactory(context.getSocketFactory());
        }
    }

    public abstract void onConnectionChanged(boolean connected);

    public abstract void onError(Throwable cause);

    public abstract void writeMessage(T message, boolean requestedDisconnectOnFailure);

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Returns whatever shutdownAndAwait reports for the executor.
        return ThreadUtils.shutdownAndAwait(eventLoopGroup, timeout, unit);
    }

    public State getStatus() {
        return status.get();
    }

}
