/*
 * Tests the downloads page of AudioActivity against a local HttpServer. The server declares a 1
 * MiB body, sends the first half, and holds the second until the rest latch is released. That
 * pause lets a test see a download at 50 percent, then release it and check the finished file, the
 * stored state and the completed list. setUp also moves the tabs away and back, so each test runs
 * on a page that was shown again after navigation.
 */
package music.playeronline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import music.playeronline.Activity.AudioActivity;
import music.playeronline.download.DownloadQueue;
import music.playeronline.preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private AudioActivity audio;
    private HttpServer server;
    /**
     * Counted down to release the second half. tearDown counts it down as well, so a handler still
     * waiting doesn't block its thread when the server stops.
     */
    private final CountDownLatch rest = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Reset comes first, so singletons left by an earlier test don't keep that test's activity
        // or lists.
        Hosts.reset();
        // The test's own server: half of a 1 MiB song, then the rest once the test has looked.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song", exchange -> {
            // The declared length is the full 1 << 20 = 1,048,576 bytes. After the first 524,288
            // bytes the client has half, which is 50 percent.
            exchange.sendResponseHeaders(200, 1 << 20);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[1 << 19]);
                out.flush();
                rest.await();
                out.write(new byte[1 << 19]);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        server.start();
        audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        // Opened, left and opened again: the pages must follow the tab back.
        for (int tab : new int[]{R.id.tab_downloads, R.id.tab_search, R.id.tab_downloads}) {
            audio.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The wait holds when the download list is shown for the downloads tab and is not
            // shown for the search tab.
            Hosts.waitFor(() -> (tab == R.id.tab_downloads) == (audio.findViewById(R.id.liveDownloadListView) != null
                    && audio.findViewById(R.id.liveDownloadListView).isShown()));
        }
    }

    @After
    public void tearDown() {
        rest.countDown();
        server.stop(0);
    }

    @Test
    public void theEmptyListSaysSo() {
        assertEquals(View.VISIBLE, audio.findViewById(R.id.emptyDownloadingListMessage).getVisibility());
    }

    @Test
    public void aDownloadShowsItsProgressThenLeavesTheList() throws Exception {
        ListView list = audio.findViewById(R.id.liveDownloadListView);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/song";
        DownloadQueue.getInstance(audio).add("s1", "Morning Light", null, url);
        Hosts.waitFor(() -> list.getChildCount() == 1
                && ((ProgressBar) list.getChildAt(0).findViewById(R.id.download_progress)).getProgress() == 50);
        View row = list.getChildAt(0);
        assertEquals("Morning Light", ((TextView) row.findViewById(R.id.download_title)).getText().toString());
        // The row shows the declared total rather than the half received so far: 1,048,576 bytes
        // as 1.0 MB.
        assertEquals("1.0 MB", ((TextView) row.findViewById(R.id.download_size)).getText().toString());
        assertEquals(View.GONE, audio.findViewById(R.id.emptyDownloadingListMessage).getVisibility());

        rest.countDown();
        Hosts.waitFor(() -> list.getChildCount() == 0);
        assertEquals("Completed", AppPreferences.getInstance(audio).getState("s1"));
        // The file name is the title plus ".mp3" in the app's external Music directory. Its length
        // must match the whole body.
        File song = new File(audio.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Morning Light.mp3");
        assertEquals(1 << 20, song.length());

        ((ViewPager) audio.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the pager holds the completed list. seek2 becoming visible is taken as the
        // sign that this page is ready.
        Hosts.waitFor(() -> audio.findViewById(R.id.seek2).getVisibility() == View.VISIBLE);
        ListView done = audio.findViewById(android.R.id.list);
        assertEquals("Morning Light.mp3", done.getAdapter().getItem(0));
    }

    @Test
    public void aMissingSongEndsFailed() throws Exception {
        // This address reaches the routed hosts by its path. The test expects the task to leave
        // the queue and the id to be marked Failed.
        DownloadQueue.getInstance(audio).add("s2", "Nothing", null, "https://api.example/music/stream/missing");
        Hosts.waitFor(() -> DownloadQueue.getInstance(audio).getTaskIds().isEmpty());
        assertEquals("Failed", AppPreferences.getInstance(audio).getState("s2"));
    }
}
