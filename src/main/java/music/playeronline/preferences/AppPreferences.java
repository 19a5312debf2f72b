/*
 * Wraps one private SharedPreferences file, "app_preferences". getInstance builds a new wrapper on
 * each call, but every wrapper reads and writes the same file, so all callers see the same values.
 * Each setter commits its own edit with apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package music.playeronline.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and state in one SharedPreferences file: the three settings switches, the
 * first-start flag, the playlist lock, the current song and index, and each download task's
 * title, image url, url and state under its id.
 */
public class AppPreferences {
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // Cheap to call, since the Context hands back the same SharedPreferences object for the
        // same name.
        return new AppPreferences(context);
    }

    private void put(String key, String value) {
        // One edit per call, so two setters in a row are two separate writes, not one atomic
        // change.
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isFirstStart() {
        // True until setFirstStart(false) is stored, including on a fresh install.
        return prefs.getBoolean("first_start", true);
    }

    public void setFirstStart(boolean firstStart) {
        put("first_start", firstStart);
    }

    public boolean isLoadEnabled() {
        // These three switches read false until written; AppStartup turns them on as defaults at
        // first start.
        return prefs.getBoolean("load", false);
    }

    public void setLoadEnabled(boolean enabled) {
        put("load", enabled);
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean("notification", false);
    }

    public void setNotificationEnabled(boolean enabled) {
        put("notification", enabled);
    }

    public boolean isNotificationSoundEnabled() {
        return prefs.getBoolean("notification_sound", false);
    }

    public void setNotificationSoundEnabled(boolean enabled) {
        put("notification_sound", enabled);
    }

    public void setDownloadingScreenActive(boolean active) {
        put("downloading_screen_active", active);
    }

    public boolean isPlaylistLocked() {
        // Unlocked by default, so the Playlist tab shows the stored queue until a section is
        // opened.
        return prefs.getBoolean("playlist_locked", false);
    }

    public void setPlaylistLocked(boolean locked) {
        put("playlist_locked", locked);
    }

    public void setCurrentIndex(int index) {
        // Stored as an int, so it must be read back with getInt.
        prefs.edit().putInt("current_index", index).apply();
    }

    public void setCurrentTitle(String title) {
        put("current_title", title);
    }

    public void setCurrentThumbnail(String thumbnail) {
        put("current_thumbnail", thumbnail);
    }

    public void setCurrentInfo(String info) {
        put("current_info", info);
    }

    public void setCurrentVideoId(String videoId) {
        put("current_video_id", videoId);
    }

    public String getTitle(String id) {
        // Task keys are a prefix plus the task id, e.g. id "abc" gives "task_title_abc"; each
        // getter returns null for an id never stored.
        return prefs.getString("task_title_" + id, null);
    }

    public void setTitle(String id, String title) {
        put("task_title_" + id, title);
    }

    public String getImageUrl(String id) {
        return prefs.getString("task_image_" + id, null);
    }

    public void setImageUrl(String id, String imageUrl) {
        put("task_image_" + id, imageUrl);
    }

    public String getUrl(String id) {
        return prefs.getString("task_url_" + id, null);
    }

    public void setUrl(String id, String url) {
        put("task_url_" + id, url);
    }

    public String getState(String id) {
        // Holds the last state DownloadQueue set, "Downloading", "Completed" or "Failed", and it
        // outlives the process.
        return prefs.getString("task_state_" + id, null);
    }

    public void setState(String id, String state) {
        put("task_state_" + id, state);
    }
}
