/*
 * Runs the first-start set-up on AppPreferences. Order matters: initialize writes the defaults
 * only while first_start is true, and setEnabled(false) must follow it. Otherwise every later
 * initialize switches the three settings back on.
 */
package music.playeronline.utils;

import android.content.Context;

import music.playeronline.preferences.AppPreferences;

/**
 * First-start set-up: writes the settings' defaults once, so later starts keep the user's choices.
 */
public class AppStartup {
    private final AppPreferences prefs;

    private AppStartup(Context context) {
        prefs = AppPreferences.getInstance(context);
    }

    public static AppStartup getInstance(Context context) {
        return new AppStartup(context);
    }

    /** Writes the defaults (load, notification, notification sound: on) while still enabled. */
    public void initialize() {
        if (prefs.isFirstStart()) {
            prefs.setLoadEnabled(true);
            prefs.setNotificationEnabled(true);
            prefs.setNotificationSoundEnabled(true);
        }
    }

    /** false records that the first start has run. */
    public void setEnabled(boolean enabled) {
        // Passing true makes the next initialize write the defaults again.
        prefs.setFirstStart(enabled);
    }
}
