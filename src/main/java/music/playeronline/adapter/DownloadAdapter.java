/*
 * Binds DownloadTask rows for a list view through one shared adapter; getInstance creates it on
 * the first call and keeps that call's context. setItems swaps in a new list and redraws. getView
 * reuses recycled rows but sets every field each time, so no stale value carries over.
 */
package music.playeronline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import music.playeronline.R;
import music.playeronline.listener.DownloadListener;
import music.playeronline.model.DownloadTask;

/**
 * The rows of the downloads list: title, image, progress bar, state and size.
 */
public class DownloadAdapter extends BaseAdapter {
    private static DownloadAdapter instance;
    private final Context context;
    /**
     * Holds the caller's list itself, not a copy; later changes to it show only after setItems or
     * another notify.
     */
    private ArrayList<DownloadTask> items = new ArrayList<>();
    private DownloadListener listener;

    private DownloadAdapter(Context context) {
        this.context = context;
    }

    public static DownloadAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadAdapter(context);
        }
        return instance;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<DownloadTask> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DownloadTask getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position is returned.
        return position;
    }

    /** Rebinds convertView in place when it is given one. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.download_item, parent, false);
        DownloadTask task = items.get(position);
        ((TextView) row.findViewById(R.id.download_title)).setText(task.title);
        ((ProgressBar) row.findViewById(R.id.download_progress)).setProgress(Integer.parseInt(task.progress));
        ((TextView) row.findViewById(R.id.download_state)).setText(task.state);
        ((TextView) row.findViewById(R.id.download_size)).setText(task.size);
        // Picasso loads the image asynchronously into the row's ImageView.
        Picasso.with(context).load(task.imageUrl).into((ImageView) row.findViewById(R.id.download_image));
        return row;
    }
}
