/*
 * Tests call reset first. It clears static state left by earlier tests and then sends all HTTP(S)
 * traffic to local hosts, through a stream-handler factory that can be installed only once per
 * JVM. After that, tapRipple and waitFor advance the main looper in small steps, so posted work
 * and background replies get delivered.
 */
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
    /**
     * Guards route, because URL.setURLStreamHandlerFactory throws an Error if called a second time
     * in the same JVM.
     */
    private static boolean routed;

    /** Starts the sample hosts once per JVM and routes to them; "hosts.port" names a running one instead. */
    public static synchronized void route() throws IOException {
        if (routed) {
            return;
        }
        // Integer.getInteger returns 0 when the property is missing or isn't a number. The sample
        // hosts from stubs/hosts/data are then started on a free port.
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
                        // A test's own server on this machine is reached as it is.
                        boolean local = url.getHost().equals("127.0.0.1");
                        return new URL(server, local ? url.toString() : url.getFile()).openConnection();
                    }
                } : null);
        routed = true;
    }

    /** Forgets the app's singletons and house-ad settings, which outlive a test in Robolectric. */
    public static void reset() throws Exception {
        String[] owners = {"Activity.AudioActivity", "adapter.ExploreAdapter", "adapter.PlaylistAdapter",
                "adapter.SearchAdapter", "adapter.DownloadAdapter", "download.DownloadQueue", "Activity.RequestManager"};
        for (String owner : owners) {
            // Each listed class must have a static field named instance, or reset throws. Setting
            // it to null drops the object kept from the last test.
            java.lang.reflect.Field field = Class.forName("music.playeronline." + owner).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Every public field of AdConfig is set to null, so each must be static and non-primitive,
        // or set throws.
        for (java.lang.reflect.Field field : music.playeronline.Activity.AdConfig.class.getFields()) {
            field.set(null, null);
        }
        // route runs last, so a test needs only reset. After the first call, route returns at
        // once.
        route();
    }

    /** Taps a RippleView: its listener runs once the ripple, drawn frame by frame, has ended. */
    public static void tapRipple(android.view.View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up share one down time, 50 ms apart, at point (5, 5) near the view's top-left
        // corner.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(400, 200, android.graphics.Bitmap.Config.ARGB_8888));
        // 100 draws with 10 ms looper steps give the ripple 1 s of simulated time to end before
        // the method returns.
        for (int i = 0; i < 100; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
    }

    /** Runs the main looper, with short real sleeps for the background threads, until done holds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds, each 10 ms simulated plus 10 ms real, about 5 s of each. A last
        // check after the loop throws if the condition still fails.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        if (!done.call()) {
            throw new AssertionError("timed out");
        }
    }
}
