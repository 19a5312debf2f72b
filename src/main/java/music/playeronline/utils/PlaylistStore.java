/*
 * Stores the queue under "items" in the private "playlist" preferences, as a JSON array of objects
 * with id, videoId, title and artist. Every public call reads the whole array through load,
 * changes it, and writes all of it back through save. Nothing is cached between calls, so any two
 * instances always see the same stored state.
 */
package music.playeronline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import music.playeronline.data.PlaylistItem;

/**
 * The user's queue, kept in order in SharedPreferences as a JSON array.
 */
public class PlaylistStore {
    private final SharedPreferences prefs;

    private PlaylistStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("playlist", Context.MODE_PRIVATE);
    }

    public static PlaylistStore getInstance(Context context) {
        return new PlaylistStore(context);
    }

    public ArrayList<PlaylistItem> getItems() {
        ArrayList<PlaylistItem> items = new ArrayList<>();
        JSONArray array = load();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Fields missing from a stored object come back as empty strings through optString.
            items.add(new PlaylistItem(json.optString("id"), json.optString("videoId"),
                    json.optString("title"), json.optString("artist")));
        }
        return items;
    }

    public void add(PlaylistItem item) {
        JSONArray array = load();
        try {
            array.put(new JSONObject().put("id", item.id).put("videoId", item.videoId)
                    .put("title", item.title).put("artist", item.artist));
        } catch (JSONException e) {
            // Rethrown unchecked so callers need not handle JSONException. When it is thrown,
            // nothing is saved.
            throw new IllegalStateException(e);
        }
        save(array);
    }

    /** Removes the first item with this id. */
    public void remove(String id) {
        JSONArray array = load();
        for (int i = 0; i < array.length(); i++) {
            // Ids are compared exactly. With duplicate ids only the earliest match goes, and an
            // unknown id still saves the unchanged array.
            if (array.optJSONObject(i).optString("id").equals(id)) {
                array.remove(i);
                break;
            }
        }
        save(array);
    }

    private JSONArray load() {
        try {
            // A missing key reads as "[]". Text that doesn't parse also gives an empty array,
            // which the next save writes over.
            return new JSONArray(prefs.getString("items", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(JSONArray array) {
        prefs.edit().putString("items", array.toString()).apply();
    }
}
