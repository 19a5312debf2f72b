/*
 * Row data whose fields are all final and set once in the constructor. Everything is a String,
 * progress included, and DownloadAdapter parses progress as an int, so it must hold digits only,
 * e.g. "75".
 */
package music.playeronline.model;

/**
 * One row of the downloads list: the task's id, title, image url and url, its progress in percent,
 * its state and its size as shown.
 */
public class DownloadTask {
    public final String id;
    public final String title;
    public final String imageUrl;
    public final String url;
    public final String progress;
    public final String state;
    public final String size;

    public DownloadTask(String id, String title, String imageUrl, String url, String progress, String state, String size) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.progress = progress;
        this.state = state;
        this.size = size;
    }
}
