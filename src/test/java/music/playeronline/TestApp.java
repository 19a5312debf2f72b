/*
 * Test application that runs the real start-up after patching one setting first.
 */
package music.playeronline;

import music.playeronline.AudioApp.AudioApps;

/** The real AudioApps, with the native library folder that a device fills in and Robolectric leaves null (Fresco reads it). */
public class TestApp extends AudioApps {
    @Override
    public void onCreate() {
        // Assigned before super.onCreate so the start-up it runs finds the folder already set.
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
        super.onCreate();
    }
}
