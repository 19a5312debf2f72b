/*
 * add records a task's details in AppPreferences, marks it Downloading, and starts a thread that
 * streams the url into a file and ends in Completed or Failed. setState is the one place states
 * change: it stores the state, drops finished tasks from the in-memory list and broadcasts the
 * change. download broadcasts percent steps along the way. taskIds is shared by callers and worker
 * threads, so every access holds this object's lock.
 */
package music.playeronline.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import music.playeronline.preferences.AppPreferences;

/**
 * Downloads songs into the app's music folder, one thread a task. Each task's title, image url,
 * url and state are kept in AppPreferences under its id; its progress and each state change go
 * out as "action_progress_update" broadcasts.
 */
public class DownloadQueue {
    private static DownloadQueue instance;
    private final Context context;
    /**
     * Ids of running tasks only; they are gone when the process ends, while their stored states
     * remain.
     */
    private final ArrayList<String> taskIds = new ArrayList<>();

    private DownloadQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadQueue getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadQueue(context);
        }
        return instance;
    }

    /** The ids of the tasks not yet finished, in the order they were added. */
    public synchronized ArrayList<String> getTaskIds() {
        // Returns a copy, so callers can iterate while worker threads remove ids.
        return new ArrayList<>(taskIds);
    }

    /**
     * Runs on the caller's thread up to the Downloading broadcast; only the transfer runs on the
     * new thread.
     */
    public void add(final String id, String title, String imageUrl, final String url) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        prefs.setTitle(id, title);
        prefs.setImageUrl(id, imageUrl);
        prefs.setUrl(id, url);
        synchronized (this) {
            taskIds.add(id);
        }
        setState(id, "Downloading");
        // Saved as the title plus ".mp3" in the app's external music folder, the one the Downloads
        // tab lists.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), title + ".mp3");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Whatever download returns, the task leaves taskIds and a final state is
                // broadcast.
                setState(id, download(id, url, file) ? "Completed" : "Failed");
            }
        }).start();
    }

    private boolean download(String id, String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any final status other than 200 fails before the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // -1 when the server sends no length; the percent then stays at 0.
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // E.g. 2,500,000 of 5,000,000 bytes gives 50; done is a long, so done * 100
                    // doesn't overflow int.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Broadcasts only when the whole percent changes, about once per percent,
                    // however many reads there are.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        context.sendBroadcast(update(id, "progress_update").putExtra("progress", String.valueOf(progress))
                                .putExtra("contentSize", String.valueOf(total)));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Deletes the partial file after a connection, read or write error, so a failed task
            // leaves no half-written file.
            file.delete();
            return false;
        }
    }

    private void setState(String id, String state) {
        AppPreferences.getInstance(context).setState(id, state);
        // Completed and Failed end a task; Downloading keeps it listed.
        if (!state.equals("Downloading")) {
            synchronized (this) {
                taskIds.remove(id);
            }
        }
        context.sendBroadcast(update(id, "view_state").putExtra("view_state", state));
    }

    private Intent update(String id, String type) {
        // Receivers tell progress from state updates by BROADCAST_TYPE, and the task by task_id.
        return new Intent("action_progress_update").putExtra("BROADCAST_TYPE", type).putExtra("task_id", id);
    }
}
