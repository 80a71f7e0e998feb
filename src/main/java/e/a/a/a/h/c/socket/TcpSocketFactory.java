/*
 * Builds plain TCP sockets with keep-alive and no-delay taken from two public flags, both on by
 * default. Every overload creates a java.net.Socket with the matching constructor and then applies
 * both flags, so changing a flag affects only sockets created after the change.
 */
package e.a.a.a.h.c.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

public final class TcpSocketFactory extends SocketFactory {
    public boolean keepAlive = true;
    public boolean tcpNoDelay = true;

    @Override
    public Socket createSocket() throws SocketException {
        // The unconnected socket gets both options before the caller connects it.
        Socket socket = new Socket();
        socket.setKeepAlive(keepAlive);
        socket.setTcpNoDelay(tcpNoDelay);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // This constructor resolves and connects before it returns, so the two options are set on
        // an already open connection.
        Socket socket = new Socket(host, port);
        socket.setKeepAlive(keepAlive);
        socket.setTcpNoDelay(tcpNoDelay);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = new Socket(host, port, localAddress, localPort);
        socket.setKeepAlive(keepAlive);
        socket.setTcpNoDelay(tcpNoDelay);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = new Socket(host, port);
        socket.setKeepAlive(keepAlive);
        socket.setTcpNoDelay(tcpNoDelay);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = new Socket(address, port, localAddress, localPort);
        socket.setKeepAlive(keepAlive);
        socket.setTcpNoDelay(tcpNoDelay);
        return socket;
    }
}
