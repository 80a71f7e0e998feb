/*
 * Starts a TradingServer and a local TCP proxy in front of its RPC port, and points the app's
 * server.port at the proxy through system properties. The test logs in, expects one accepted
 * connection, then cuts every socket the proxy holds and waits for the Disconnected prompt. After
 * Close it waits for a second accepted connection and for USD/JPY prices to move again. The proxy
 * accepts on one daemon thread and copies bytes each way on two more per connection. Its accepted
 * count and list of open sockets are what the test reads and drop() acts on.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.start.AppRun;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TradingServer;

/**
 * Connection recovery: with a TCP proxy between the app and the stand-in's RPC port, the proxy drops the
 * connection; the app prompts, reconnects by its own recovery once the prompt is closed, and its prices move again.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryJobTest {
    /**
     * Static so the class rule's before and after and the test share one server and one proxy.
     */
    private static TradingServer server;
    private static Proxy proxy;

    /** The stand-in, and the app's RPC port pointed at a proxy in front of it. */
    @ClassRule
    public static final ExternalResource broker = new ExternalResource() {
        @Override
        protected void before() throws Exception {
            server = TradingServer.start(0);
            proxy = new Proxy(server.rpcPort());
            Map<String, String> settings = server.settings();
            // Only server.port is replaced, so every other setting still names the server itself;
            // the settings go into system properties before the test launches the app.
            settings.put("server.port", Integer.toString(proxy.listener.getLocalPort()));
            System.getProperties().putAll(settings);
        }

        @Override
        protected void after() {
            // The proxy shuts first, ending its threads' sockets, and then the server stops.
            proxy.close();
            server.stop();
        }
    };

    @Test
    public void droppedConnectionIsRestoredByTheAppsRecovery() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.logIn(activity);
        // Exactly one connection after login, so the later count of 2 means exactly one reconnect.
        assertEquals(1, proxy.accepted.get());

        proxy.drop();
        assertTrue("no prompt after the drop: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("Disconnected"), 10000));
        assertTrue(AppRun.tapInDialog("Close"));
        // Success is measured at the proxy, not on screen: a second accept shows the app opened a
        // new connection after the prompt was closed.
        assertTrue("the app did not reconnect", AppRun.runUntil(() -> proxy.accepted.get() == 2, 10000));
        AppRun.runFor(2000);
        String restored = AppRun.prices(activity, "USD/JPY");
        assertTrue("USD/JPY bid/ask " + restored + " did not move after the recovery",
                AppRun.runUntil(() -> !AppRun.prices(activity, "USD/JPY").equals(restored), 30000));
    }

    /** Forwards each accepted connection to the target port; drop() cuts every connection open. */
    private static final class Proxy {
        final ServerSocket listener;
        final AtomicInteger accepted = new AtomicInteger();
        final List<Socket> open = new CopyOnWriteArrayList<>();

        Proxy(int target) throws IOException {
            // Backlog 16, loopback only, and port 0 so the system picks a free port, read back
            // through getLocalPort.
            listener = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
            start(() -> {
                // accept throws once the listener is closed; the catch swallows it and the loop
                // test then sees isClosed and ends the thread.
                while (!listener.isClosed()) {
                    try {
                        Socket app = listener.accept();
                        Socket stub = new Socket(InetAddress.getLoopbackAddress(), target);
                        open.add(app);
                        open.add(stub);
                        // The count rises only after both sockets are open, so it counts
                        // connections actually forwarded.
                        accepted.incrementAndGet();
                        start(() -> pump(app, stub));
                        start(() -> pump(stub, app));
                    } catch (IOException e) {
                        // closed
                    }
                }
            });
        }

        static void start(Runnable r) {
            Thread t = new Thread(r, "test.proxy");
            t.setDaemon(true);
            t.start();
        }

        void pump(Socket from, Socket to) {
            // Copies in chunks of up to 8 KB; read returns -1 at end of stream, which ends the
            // loop.
            byte[] buffer = new byte[8192];
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
                // dropped
            }
            // Either direction ending closes both sockets, which also makes the opposite pump's
            // read fail and end.
            close(from);
            close(to);
        }

        static void close(Socket s) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        void drop() {
            // Closing each socket makes both pumps of every connection exit; the list is cleared
            // while the accepted count is kept.
            for (Socket s : open) close(s);
            open.clear();
        }

        void close() {
            // Closing the listener stops the accept loop first, so no new connection starts while
            // drop() runs.
            try {
                listener.close();
            } catch (IOException ignored) {
                // already closed
            }
            drop();
        }
    }
}
