/*
 * Walks the app screen by screen, starting from SplashActivity. Each screen gets seven simulated
 * seconds of looper time; then its decor view is drawn into a bitmap. The walk then builds the
 * next activity that screen started, using the same intent. The walk ends at the first screen that
 * starts nothing.
 */
package music.playeronline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import music.playeronline.Activity.SplashActivity;

/**
 * The README's start, not a test (the build leaves it out): Robolectric, as the host, creates the
 * app and starts its launcher; the clock runs, each activity the app asks for is started, and each
 * screen shown is printed and saved as target/screens/N-Name.png. Run with -Dhosts.port=PORT of a
 * running stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Routing comes before any activity is built, so every URL the app opens, from the first
        // screen on, reaches the local hosts.
        Hosts.route();
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            // 70 steps of 100 ms give 7 s of simulated time per screen. The 20 ms real sleeps let
            // background threads post their results between steps.
            for (int i = 0; i < 70; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            String name = screen.getClass().getSimpleName();
            System.out.println("Screen " + n + ": " + name);
            View window = screen.getWindow().getDecorView();
            // The decor view must already be laid out: createBitmap throws on a zero width or
            // height.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream(new File(screens, n + "-" + name + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Only one started intent is followed per screen. A null result ends the loop.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
