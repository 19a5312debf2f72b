/*
 * Keeps the played video ids, newest first, under "ids" in the private "play_history" preferences.
 * Each add writes a new array with the given id in front, copies the stored ids after it, and
 * saves the result asynchronously through apply.
 */
package music.playeronline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The video ids played, newest first, kept in SharedPreferences as a JSON array.
 */
public class PlayHistory {
    private final SharedPreferences prefs;

    private PlayHistory(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("play_history", Context.MODE_PRIVATE);
    }

    public static PlayHistory getInstance(Context context) {
        return new PlayHistory(context);
    }

    public void add(String videoId) {
        JSONArray history = new JSONArray().put(videoId);
        try {
            // If the stored text doesn't parse, the old entries are dropped and only the new id is
            // saved. An id played twice is stored twice.
            JSONArray older = new JSONArray(prefs.getString("ids", "[]"));
            for (int i = 0; i < older.length(); i++) {
                history.put(older.getString(i));
            }
        } catch (JSONException ignored) {
        }
        prefs.edit().putString("ids", history.toString()).apply();
    }
}
