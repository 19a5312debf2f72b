/*
 * Stores the last chosen song's title, thumbnail and info in their own private file,
 * "song_preferences", apart from the app's other settings. Each setter is a separate apply, so the
 * three values are written one at a time rather than as one change.
 */
package music.playeronline.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The song last chosen to play: its title, thumbnail and info.
 */
public class SongPreferences {
    private final SharedPreferences prefs;

    private SongPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("song_preferences", Context.MODE_PRIVATE);
    }

    public static SongPreferences getInstance(Context context) {
        return new SongPreferences(context);
    }

    public void setTitle(String title) {
        prefs.edit().putString("title", title).apply();
    }

    public void setThumbnail(String thumbnail) {
        prefs.edit().putString("thumbnail", thumbnail).apply();
    }

    public void setInfo(String info) {
        prefs.edit().putString("info", info).apply();
    }
}
