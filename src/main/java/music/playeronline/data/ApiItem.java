/*
 * Copies six fields out of one JSON object with optString, so a missing key does not throw. The
 * constructor needs a non-null object.
 */
package music.playeronline.data;

import org.json.JSONObject;

/**
 * One song as the music API gives it.
 */
public class ApiItem {
    public String videoId;
    public String title;
    public String cover;
    public String info;
    public String duration;
    public String views;

    public ApiItem(JSONObject json) {
        videoId = json.optString("videoId");
        title = json.optString("title");
        cover = json.optString("cover");
        info = json.optString("info");
        duration = json.optString("duration");
        views = json.optString("views");
    }
}
