/*
 * Tests the app class and the screens before the player: splash, the start grid, the second start
 * screen, plus the request and bitmap-cache helpers. Each test begins with Hosts.reset, so the
 * AdConfig fields are null and requests reach the sample hosts. A test goes offline by clearing
 * the active network in the shadow ConnectivityManager.
 */
package music.playeronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import music.playeronline.Activity.AdConfig;
import music.playeronline.Activity.AudioActivity;
import music.playeronline.Activity.BitmapLruCache;
import music.playeronline.Activity.RequestManager;
import music.playeronline.Activity.SplashActivity;
import music.playeronline.Activity.StartActivity;
import music.playeronline.Activity.StarttwoActivity;
import music.playeronline.AudioApp.AudioApps;
import music.playeronline.preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Before
    public void setUp() throws Exception {
        Hosts.reset();
    }

    private static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, the app's connectivity checks see no connection for the
        // rest of this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void appStartsWithDefaultsOnceThenKeepsTheUsersChoices() {
        // Robolectric has already run the application's onCreate, so these checks see what that
        // first run set up.
        AudioApps app = AudioApps.getInstance();
        assertNotNull(app.getImageLoader());
        assertNotNull(((NotificationManager) app.getSystemService(NotificationManager.class)).getNotificationChannel("notification"));
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertTrue(prefs.isLoadEnabled() && prefs.isNotificationEnabled() && prefs.isNotificationSoundEnabled());

        prefs.setNotificationEnabled(false);
        // The stored false must survive a second onCreate, so the defaults must not overwrite a
        // choice already made.
        app.onCreate();
        assertFalse(prefs.isNotificationEnabled());
    }

    @Test
    public void splashParsesTheFeedThenOpensStart() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // adsThreeUrl being set is taken as the sign the feed has been parsed; the other fields
        // are checked after it.
        Hosts.waitFor(() -> AdConfig.adsThreeUrl != null);
        assertEquals("https://cdn.example/houseads/icons/two.png", AdConfig.adsTwoIcon);
        assertEquals("https://example.com/banner", AdConfig.bannerUrl);
        // Five simulated seconds pass, after which StartActivity must have been started and the
        // splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void splashOfflineAsksForTheInternet() {
        goOffline();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Please check the internet connectivity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startFillsTheGridClosesTheDialogAndOpensLinks() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The loading dialog appears during setup and must be dismissed once the grid holds all
        // four items.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf(loading).getTitle());
        RecyclerView grid = start.findViewById(R.id.list);
        // With 3 spans, four items fill two rows: getChildAt(1) is on the first row and
        // getChildAt(3) starts the second.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Hosts.waitFor(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4);
        assertFalse(loading.isShowing());

        grid.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        // Each card opens its link as the data of the started intent; the fourth links to a store
        // page by package id.
        assertEquals("https://example.com/app2", shadowOf(start).getNextStartedActivity().getDataString());
        grid.getChildAt(3).findViewById(R.id.thumbnail).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promoapp",
                shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void startButtonOpensTheSecondScreenOnlyWhenConnected() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // startButton fires only after its ripple ends, hence tapRipple rather than performClick.
        Hosts.tapRipple(start.startButton);
        assertEquals(StarttwoActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        goOffline();
        Hosts.tapRipple(start.startButton);
        // Offline, no activity starts and a toast is shown instead.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("Check Intenet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Not now closes the dialog and leaves the activity running. A second back press shows a
        // new dialog, and its Exit finishes the activity.
        exit.findViewById(R.id.LinLayNotNow).performClick();
        assertFalse(exit.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.LinLayExit).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void secondScreenShowsTheBannersWithTheirLinksThenOpensThePlayer() {
        // Set directly because reset left every AdConfig field null, and the screen is built after
        // them.
        AdConfig.adsOneIcon = "https://cdn.example/houseads/icons/one.png";
        AdConfig.adsOneUrl = "https://example.com/one";
        AdConfig.adsTwoUrl = "https://example.com/two";
        StarttwoActivity two = Robolectric.buildActivity(StarttwoActivity.class).setup().get();
        two.findViewById(R.id.adone).performClick();
        assertEquals("https://example.com/one", shadowOf(two).getNextStartedActivity().getDataString());
        two.findViewById(R.id.adtwo).performClick();
        assertEquals("https://example.com/two", shadowOf(two).getNextStartedActivity().getDataString());

        // This ripple button opens AudioActivity once its ripple has ended.
        Hosts.tapRipple(two.findViewById(R.id.start));
        assertEquals(AudioActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestManagerCancelsRequestsByTag() {
        Request<String> request = new StringRequest("https://cdn.example/houseads/splash/splash.json", null, null);
        RequestManager manager = RequestManager.getInstance(AudioApps.getInstance());
        // The tag given here is what cancelAll matches.
        manager.addToRequestQueue(request, "splash");
        manager.getRequestQueue().cancelAll("splash");
        assertTrue(request.isCanceled());
    }

    @Test
    public void bitmapCacheWeighsEntriesInKiB() {
        BitmapLruCache cache = new BitmapLruCache(100);
        for (String url : new String[] {"a", "b", "c"}) {
            cache.putBitmap(url, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        }
        // A 100x100 ARGB_8888 bitmap is 40,000 bytes, which is 39 KiB with integer division. Three
        // weigh 117, over the limit of 100, so the least recent, "a", is evicted, leaving 78.
        assertEquals(78, cache.size());
        assertNull(cache.getBitmap("a"));
        assertNotNull(cache.getBitmap("c"));
    }
}
