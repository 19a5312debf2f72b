package music.playeronline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import hosts.HostServer;

/**
 * Test helpers: the stand-in hosts on this machine, with every HTTP(S) address routed to them by
 * path (the app's addresses stay as they are), and a wait that runs the main looper.
 */
public final class Hosts {
    private static boolean routed;

    /** Starts the sample hosts once per JVM and routes to them; "hosts.port" names a running one instead. */
    public static synchronized void route() throws IOException {
        if (routed) {
            return;
        }
        int port = Integer.getInteger("hosts.port", 0);
        if (port == 0) {
            port = HostServer.start(Paths.get("stubs/hosts/data").toAbsolutePath(), 0).getAddress().getPort();
        }
        // Made before the factory, so it keeps the JDK's own http handler.
        final URL server = new URL("http://127.0.0.1:" + port + "/");
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https")
                ? new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        return new URL(server, url.getFile()).openConnection();
                    }
                } : null);
        routed = true;
    }

    /** Runs the main looper, with short real sleeps for the background threads, until done holds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        if (!done.call()) {
            throw new AssertionError("timed out");
        }
    }
}
