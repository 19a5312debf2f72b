/*
 * Holds four public, changeable song strings. AudioActivity plays by videoId and passes either a
 * cover id or, for an explore section, the video id itself as id.
 */
package music.playeronline.data;

/**
 * One song of a playlist: id is its cover's id, which PlaylistStore removes it by.
 */
public class PlaylistItem {
    public String id;
    public String videoId;
    public String title;
    public String artist;

    public PlaylistItem(String id, String videoId, String title, String artist) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.artist = artist;
    }

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }
}
