package music.playeronline.listener;

/**
 * Handed to DownloadAdapter by the downloads list; it reports nothing yet.
 */
public interface DownloadListener {
}
