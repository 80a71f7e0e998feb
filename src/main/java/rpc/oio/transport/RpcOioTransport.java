/*
 * Runs an RPC client connection over a blocking TCP socket, with one reader thread and one writer
 * thread. Each connection attempt gets a fresh ConnectionState holding the socket, a gate and a
 * read buffer, swapped in atomically through connectionState. The reader waits on the current
 * state's gate, reads bytes into that state's buffer and decodes whole messages for the listener.
 * Writes encode straight onto the socket, while the writer thread runs queued send tasks. A status
 * field moves through DISCONNECTED, CONNECTING, CONNECTED and DISCONNECTING, and its
 * compare-and-set steps decide which caller may connect or tear down.
 */
package rpc.oio.transport;

import android.net.TrafficStats;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import e.a.a.a.h.rpc.RpcWrappedException;
import rpc.message.RpcCodec;
import e.a.a.a.h.rpc.service.notify.RpcClient;
import e.a.a.a.h.rpc.service.notify.ServerChannel;
import transport.api.Connection.Listener;
import transport.api.Connection.State;
import app.util.core.StringUtils;
import app.util.core.ThreadUtils;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.e.executor.future.ListenableRunnable;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;
import app.sync.TimedGate;
import app.threads.NamedThreadFactory;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RpcOioTransport<T> extends AbstractTcpConnection<T> {

    public static final Logger LOG = LoggerFactory.getLogger(RpcOioTransport.class);

    public RpcOioTransport<T>.ReaderThread reader;
    public RpcOioTransport<T>.WriterThread writer;

    public AtomicBoolean running = new AtomicBoolean();

    /**
     * Replaced wholesale on each connect or disconnect, so comparing a saved state with get() by
     * identity tells whether work belongs to the current connection.
     */
    public AtomicReference<RpcOioTransport<T>.ConnectionState> connectionState;

    public RpcOioTransport(String name) {
        super(name);

        // 1 << 19 is 524288 bytes, which caps a frame and sizes both the read buffer and each
        // reader's scratch array.
        maxFrameSize = 0x1 << 19;
        // created after maxFrameSize is set, since the state allocates its read buffer from it
        connectionState = new AtomicReference<>(new ConnectionState());
    }

    /**
     * Always throws: the root cause's message is folded into the text when there is one, otherwise
     * the IOException is kept as the cause.
     */
    public void failWithIoError(String op, IOException error) {
        String rootMessage = ThrowableUtils.rootMessage(error);
        if (StringUtils.isEmpty(rootMessage)) {
            throw new RpcWrappedException(op, error);
        }
        throw new RpcWrappedException(StringUtils.concat3(op, ": ", rootMessage));
    }

    @Override
    public void doStart() {
        // The running flag is set before either thread starts, because both loops exit as soon as
        // they see it false.
        super.doStart();

        running.set(true);

        reader = new ReaderThread();
        reader.setName(name + ".reader");
        reader.start();

        writer = new WriterThread();
        writer.setName(name + ".writer");
        writer.start();
    }

    @Override
    public void onConnectionChanged(boolean requestedDisconnectOnFailure) {
        ConnectionState newState = new ConnectionState();
        long now = System.currentTimeMillis();

        String host = hostSupplier.get();
        int port = portSupplier.get();

        try {
            // Only one caller can win the move to CONNECTING; a live connection is replaced only
            // when the caller asks for it, otherwise the call does nothing.
            if (status.compareAndSet(State.DISCONNECTED, State.CONNECTING) ||
                (requestedDisconnectOnFailure && status.compareAndSet(State.CONNECTED, State.CONNECTING))) {
                // Tags this thread's socket traffic for Android network accounting, using this
                // transport's identity hash.
                TrafficStats.setThreadStatsTag(System.identityHashCode(this));

                // The new state is published before connecting, so reads and writes made through
                // the old state now fail the identity check and are treated as stale.
                ConnectionState oldState = connectionState.getAndSet(newState);
                closeSocket(oldState);

                newState.socket = socketFactory.createSocket();

                Socket socket = newState.socket;
                socket.setKeepAlive(keepAlive);
                socket.setTcpNoDelay(tcpNoDelay);
                socket.setSendBufferSize(sendBufferSize);
                socket.setReceiveBufferSize(receiveBufferSize);

                SocketAddress peer = new InetSocketAddress(host, port);
                // The connect blocks for at most connectTimeoutMillis; a timeout or refusal lands
                // in the catch below.
                newState.socket.connect(peer, (int) connectTimeoutMillis);

                long then = System.currentTimeMillis();

                // open the gate so the reader thread starts polling the new socket
                TimedGate lock = newState.lock;
                // Raising the generation and calling notifyAll wakes a reader that is waiting on
                // this gate for the new socket.
                synchronized (lock) {
                    lock.open = true;
                    lock.generation += 1L;
                    lock.notifyAll();
                }
                // CONNECTED is set only after the gate is open, so a writer that sees CONNECTED
                // also finds a socket in the state.
                status.set(State.CONNECTED);

                Listener<T> listener = this.listener;
                if (listener != null) {
                    RpcClient client = (RpcClient) listener;
                    client.notifyClosed(client);
                }
            }
        } catch (Throwable ex) {
            // On any failure the half-built socket is closed and the status falls back to
            // DISCONNECTED, so a later attempt can win the CONNECTED-to-CONNECTING or
            // DISCONNECTED-to-CONNECTING switch again.
            closeSocket(newState);

            status.set(State.DISCONNECTED);

            throw new RpcWrappedException("connect: " + host + ":" + port, ex);
        }
    }

    @Override
    public void onError(Throwable error) {
        String host = hostSupplier.get();
        int port = portSupplier.get();

        ConnectionState oldState = null;
        try {
            // Only the caller that moves CONNECTED to DISCONNECTING tears down; repeated or
            // concurrent calls, and calls while not connected, do nothing.
            if (status.compareAndSet(State.CONNECTED, State.DISCONNECTING)) {
                oldState = connectionState.getAndSet(new ConnectionState());

                SettableVoidFuture task;
                // Every pending send future is failed, so no caller waits on a connection that is
                // gone.
                while ((task = sendQueue.poll()) != null) {
                    task.setException(new RpcWrappedException("transport has disconnected"));
                }

                String message = ThrowableUtils.rootMessage(error);
                closeSocket(oldState);

                status.set(State.DISCONNECTED);
                Listener<T> listener = this.listener;
                if (listener != null) {
                    RpcClient client = (RpcClient) listener;
                    client.notifyFailure(client, error);
                }
            }
        } catch (Throwable ex) {
            // If teardown itself throws, the old socket is still closed and the listener is still
            // told, so the status never stays at DISCONNECTING.
            closeSocket(oldState);

            status.set(State.DISCONNECTED);
            Listener<T> listener = this.listener;
            if (listener != null) {
                RpcClient client = (RpcClient) listener;
                client.notifyFailure(client, error);
            }
        }
    }

    /**
     * Closing the gate first makes a reader that waits on this state stop treating it as ready
     * before the socket goes away. Errors from close are ignored, and a null state is allowed.
     */
    public void closeSocket(RpcOioTransport<T>.ConnectionState oldState) {
        if (oldState != null) {
            TimedGate oldLock = oldState.lock;
            synchronized (oldLock) {
                oldLock.open = false;
            }
            Socket socket = oldState.socket;
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close();
                } catch (Throwable ignored) {
                }
            }
            oldState.socket = null;
        }
    }

    @Override
    public void writeMessage(T message, boolean requestedDisconnectOnFailure) {
        ConnectionState state = connectionState.get();
        State status = getStatus();
        Socket socket = state.socket;
        // A write is refused when no socket exists or the status is anything other than CONNECTED.
        if (socket == null || status != State.CONNECTED) {
            throw new RpcWrappedException("failed to write[REJECT]: " + status);
        }

        IOException error;
        try {
            OutputStream out = socket.getOutputStream();
            ((RpcCodec) codec).encode(message, out);
            // The stream is flushed only when the flag is true; otherwise encoded bytes may wait
            // in the stream's buffer.
            boolean flush = requestedDisconnectOnFailure;
            if (flush) {
                out.flush();
            }
            return; // needn't disconnect
        } catch (IOException ex) {
            error = ex;
        }

        boolean closed = socket.isClosed();
        // Only a closed socket that still belongs to the current state triggers a disconnect; in
        // every case the caller gets an exception.
        if (state == connectionState.get() && closed) {
            onError(error);
        }
        failWithIoError("write", error);
    }

    public void processIncoming(RpcOioTransport<T>.ConnectionState state, byte[] buff) {
        IOException error;
        try {
            if (status.get() != State.CONNECTED) {
                return;
            }
            Socket socket = state.socket;
            if (socket == null) {
                return;
            }
            ByteBuffer buffer = state.buffer;
            // The buffer is allocated at maxFrameSize, so a full buffer with no decodable frame
            // already meets the limit: the connection is dropped if current and the read fails.
            if (buffer.remaining() == 0) {
                if (buffer.capacity() >= maxFrameSize) {
                    IOException tooLarge = new IOException("frame exceeds max size: " + maxFrameSize);
                    if (state == connectionState.get()) {
                        onError(tooLarge);
                    }
                    failWithIoError("read", tooLarge);
                }
                // buffer is full: double its capacity (up to maxFrameSize) and carry the pending bytes over
                ByteBuffer newBuffer = ByteBuffer.allocate(Math.min(buffer.capacity() << 1, maxFrameSize));
                buffer.flip();
                newBuffer.put(buffer);
                state.buffer = newBuffer;
                buffer = newBuffer;
            }
            {
                InputStream in = socket.getInputStream();
                // Reads no more than the buffer's free space, so the put below cannot overflow it.
                int bytesRead = in.read(buff, 0, Math.min(buffer.remaining(), buff.length));
                // A negative count means the peer closed the stream; the EOFException marks the
                // error as not recoverable below.
                if (bytesRead < 0) {
                    throw new EOFException("EOF");
                }
                if (bytesRead <= 0) {
                    return;
                }
                try {
                    buffer.put(buff, 0, bytesRead);
                    buffer.flip();

                    Object msg;
                    // Several whole messages in one read are all delivered in this loop; decode
                    // returning null means the rest is an incomplete frame.
                    while ((msg = ((RpcCodec) codec).decode(buffer)) != null) {
                        Listener<T> listener = this.listener;
                        if (listener != null) {
                            ((ServerChannel) listener).onMessage((Rpc.RpcMessage) msg);
                        }
                    }
                } finally {
                    // keep any incomplete frame for the next read
                    buffer.compact();
                }
            }
            return;
        } catch (IOException ex) {
            error = ex;
        }

        // From here, a read timeout is silent, a stale state is ignored, and a current state whose
        // socket is still open and not at EOF rethrows the error. Only a current state at EOF or
        // with a closed socket disconnects.
        Socket socket = state.socket;
        boolean wasOpened = socket != null && !socket.isClosed();
        boolean canRecover = wasOpened && !ThrowableUtils.isCausedBy(error, EOFException.class);

        boolean isCurrent = state == connectionState.get();
        String message = ThrowableUtils.rootMessage(error);
        if (ThrowableUtils.isCausedBy(error, SocketTimeoutException.class)) {
            return;
        }

        if (!isCurrent || canRecover) {
            if (isCurrent) {
                failWithIoError("read", error);
            }
            return;
        }
        onError(error);
    }

    // ---------------------------------------------------------------------------------------------
    // Thread
    // ---------------------------------------------------------------------------------------------

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Clearing running first makes both loops stop; onError(null) then tears down any live
        // connection.
        running.set(false);
        try {
            onError(null);
        } finally {
            Thread reader = this.reader;
            if (reader != null) {
                reader.interrupt();
            }
            // The value join returns is passed on as the timeout for the writer's join, and then
            // for shutting down the event loop group.
            timeout = ThreadUtils.join(this.reader, timeout, unit);

            Thread writer = this.writer;
            if (writer != null) {
                writer.interrupt();
            }
            timeout = ThreadUtils.join(this.writer, timeout, unit);
        }
        return ThreadUtils.shutdownAndAwait(eventLoopGroup, timeout, unit);
    }

    public final class WriterThread extends NamedThreadFactory.ValueThread {

        @Override
        public void run() {
            while (running.get()) {
                try {
                    // Polling for up to a second lets the loop check running regularly even when
                    // nothing is queued.
                    ListenableRunnable task = sendQueue.poll(1000L, TimeUnit.MILLISECONDS);
                    if (task == null) {
                        // nothing queued within the poll interval
                        System.currentTimeMillis();
                        RpcOioTransport.this.getStatus();
                        continue;
                    }
                    task.run();
                    // get() makes the task's failure surface here, so it reaches notifyError
                    // rather than being lost.
                    task.get();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    break;
                } catch (Throwable error) {
                    // Errors seen after shutdown began are not reported, since they are expected
                    // from the teardown.
                    if (running.get()) {
                        Listener<T> listener = RpcOioTransport.this.listener;
                        if (listener != null) {
                            RpcClient client = (RpcClient) listener;
                            client.notifyError(client, error);
                        }
                    }
                }
            }
        }
    }

    public final class ReaderThread extends NamedThreadFactory.ValueThread {

        @Override
        public void run() {
            // One scratch array per reader, reused for every read, sized to the largest frame.
            byte[] temp = new byte[maxFrameSize];

            while (running.get()) {
                try {
                    ConnectionState state = connectionState.get();
                    // Waits up to one second on the current state's gate; processIncoming then
                    // returns early if there is no connection or no socket.
                    state.lock.await(1000L, TimeUnit.MILLISECONDS);
                    processIncoming(state, temp);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    break;
                } catch (Throwable error) {
                    if (running.get()) {
                        Listener<T> listener = RpcOioTransport.this.listener;
                        if (listener != null) {
                            RpcClient client = (RpcClient) listener;
                            client.notifyError(client, error);
                        }
                    }
                }
            }
        }
    }

    public class ConnectionState {
        public volatile Socket socket;
        /**
         * Starts closed; only onConnectionChanged opens it, and closeSocket closes it again.
         */
        public TimedGate lock = new TimedGate(false);
        /**
         * volatile because processIncoming may replace the buffer with a larger one.
         */
        public volatile ByteBuffer buffer = ByteBuffer.allocate(maxFrameSize);
    }

    // ---------------------------------------------------------------------------------------------
    // Object
    // ---------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(64);
        buffer.append("RpcOioTransport[").append(clock).append(',');

        ConnectionState state = connectionState.get();
        Socket socket = state.socket;
        SocketAddress socketAddress = socket == null ? null : socket.getRemoteSocketAddress();
        if (socketAddress != null && socketAddress instanceof InetSocketAddress) {
            InetSocketAddress trail = (InetSocketAddress) socketAddress;

            int port = trail.getPort();
            boolean ipv4 = trail.getAddress() instanceof Inet4Address;
            InetAddress address = trail.getAddress();

            if (ipv4) {
                byte[] a = ((Inet4Address) address).getAddress();
                for (int i = 0, len = a.length; i < len; ++i) {
                    // Masking turns a signed byte into 0..255, so byte -64 prints as 192.
                    buffer.append(a[i] & 0xFF);
                    if (i < len - 1) {
                        buffer.append('.');
                    }
                }
            } else {
                byte[] a = address.getAddress();
                for (int i = 0, len = a.length; i < len; i += 2) {
                    // Joins two bytes into one 16-bit group; bytes 0x0A and 0xFF give 0x0AFF,
                    // printed as "aff" with no leading zero.
                    int i16 = (((a[i] << 8) & 0xFF00) | ((a[i + 1]) & 0x00FF));
                    buffer.append(Integer.toHexString(i16));
                    if (i < len - 2) {
                        buffer.append(':');
                    }
                }
            }
            buffer.append(':').append(port);
        }
        buffer.append(']');

        return buffer.toString();
    }
}
