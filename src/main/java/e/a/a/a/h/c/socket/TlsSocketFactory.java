/*
 * Wraps another SSLSocketFactory so each SSL socket it returns has its enabled protocols and
 * cipher suites adjusted by four public sets. Overloads given only addresses do not let the
 * delegate connect. They take an unconnected, already configured socket from createSocket() and
 * then bind and connect it in connect. The layered overload asks the delegate and configures what
 * it returns. Default and supported cipher lists come straight from the delegate.
 */
package e.a.a.a.h.c.socket;

import app.util.core.SetUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Source of every socket; each result is cast to SSLSocket, so the delegate must return that
     * type.
     */
    public final SSLSocketFactory delegate;
    public Set<String> disabledCipherSuites = Collections.emptySet();
    public Set<String> forcedCipherSuites = Collections.emptySet();
    /**
     * By default SSLv3 is dropped, and TLSv1.1 and TLSv1.2 are added wherever the socket supports
     * them.
     */
    public Set<String> disabledProtocols = SetUtils.setOf("SSLv3");
    public Set<String> forcedProtocols = SetUtils.setOf("TLSv1.1", "TLSv1.2");

    public TlsSocketFactory(final SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Removes the disabled names from the socket's current enabled lists, then adds each forced
     * name the socket reports as supported, so an unsupported forced name is skipped instead of
     * making the setter reject the array. Removal runs first, so a name in both sets ends up
     * enabled if it is supported. With the defaults, enabled {TLSv1, SSLv3} and supported {TLSv1,
     * TLSv1.2} become {TLSv1, TLSv1.2}.
     */
    public final SSLSocket configure(final SSLSocket socket) {
        Set<String> enabledProtocols = SetUtils.setOf(socket.getEnabledProtocols());
        Set<String> supportedProtocols = SetUtils.setOf(socket.getSupportedProtocols());
        if (!SetUtils.isNullOrEmpty(disabledProtocols)) {
            enabledProtocols.removeAll(disabledProtocols);
        }
        if (!SetUtils.isNullOrEmpty(forcedProtocols)) {
            final Iterator<String> iterator = forcedProtocols.iterator();
            while (iterator.hasNext()) {
                final String protocol = iterator.next();
                if (supportedProtocols.contains(protocol)) {
                    enabledProtocols.add(protocol);
                }
            }
        }
        Set<String> enabledCipherSuites = SetUtils.setOf(socket.getEnabledCipherSuites());
        Set<String> supportedCipherSuites = SetUtils.setOf(socket.getSupportedCipherSuites());
        if (!SetUtils.isNullOrEmpty(disabledCipherSuites)) {
            enabledCipherSuites.removeAll(disabledCipherSuites);
        }
        if (!SetUtils.isNullOrEmpty(forcedCipherSuites)) {
            final Iterator<String> iterator = forcedCipherSuites.iterator();
            while (iterator.hasNext()) {
                final String cipherSuite = iterator.next();
                if (supportedCipherSuites.contains(cipherSuite)) {
                    enabledCipherSuites.add(cipherSuite);
                }
            }
        }
        // Array order follows the sets' iteration order.
        socket.setEnabledProtocols(enabledProtocols.toArray(new String[0]));
        socket.setEnabledCipherSuites(enabledCipherSuites.toArray(new String[0]));
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return configure((SSLSocket) delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // A null local address makes connect skip bind, so the system picks the local end.
        return connect(null, new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return connect(new InetSocketAddress(localAddress, localPort), new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return connect(null, new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
        return connect(new InetSocketAddress(localAddress, localPort), new InetSocketAddress(host, port));
    }

    /**
     * Creates a configured socket, binds it to localAddress when one is given and connects it;
     * a socket that fails to bind or connect is closed before the exception goes on.
     */
    private Socket connect(InetSocketAddress localAddress, InetSocketAddress remoteAddress) throws IOException {
        final Socket socket = createSocket();
        try {
            if (localAddress != null) {
                socket.bind(localAddress);
            }
            socket.connect(remoteAddress);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Puts TLS over an existing connected socket; autoClose decides whether closing the TLS
        // socket also closes s.
        return configure((SSLSocket) delegate.createSocket(s, host, port, autoClose));
    }
}
