/*
 * Shows one section's songs in a RecyclerView. setItems takes the list and redraws,
 * onCreateViewHolder inflates a row, and onBindViewHolder puts the title and cover into the
 * holder's cached views.
 */
package music.playeronline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import music.playeronline.R;
import music.playeronline.data.ApiItem;

/**
 * The songs of one explore section, cover and title, for the section's horizontal list.
 */
public class ExploreListAdapter extends RecyclerView.Adapter<ExploreListAdapter.SongViewHolder> {
    private final Context context;
    /**
     * Starts empty, so nothing shows until setItems; the list given there is kept as is.
     */
    private ArrayList<ApiItem> items = new ArrayList<>();

    public ExploreListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<ApiItem> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.explore_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        ApiItem item = items.get(position);
        holder.titleView.setText(item.title);
        // Picasso fetches the cover asynchronously; binding a recycled holder starts a new load
        // into the same ImageView.
        Picasso.with(context).load(item.cover).into(holder.coverView);
    }

    /**
     * Looks up the cover and title views once per inflated row, so binding doesn't search the view
     * tree again.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView titleView;

        SongViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.explore_cover);
            titleView = itemView.findViewById(R.id.explore_title);
        }
    }
}
