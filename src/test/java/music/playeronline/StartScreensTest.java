package music.playeronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import music.playeronline.Activity.AdConfig;
import music.playeronline.Activity.SplashActivity;
import music.playeronline.Activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Before
    public void setUp() throws Exception {
        Hosts.route();
    }

    @Test
    public void splashParsesFeedThenOpensStart() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Hosts.waitFor(() -> AdConfig.adsTwoUrl != null);
        assertEquals("https://cdn.example/houseads/icons/one.png", AdConfig.adsOneIcon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void startFillsGrid() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.list);
        Hosts.waitFor(() -> grid.getAdapter().getItemCount() == 4);
    }
}
