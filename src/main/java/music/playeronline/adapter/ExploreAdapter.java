package music.playeronline.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import music.playeronline.Activity.AudioActivity;
import music.playeronline.R;
import music.playeronline.data.ExploreItem;

/**
 * Special {@link RecyclerView.Adapter} used
 * for displaying explored videos in
 * the app.
 */
public class ExploreAdapter extends RecyclerView.Adapter<ExploreAdapter.ExploreViewHolder> {
    /** Main {@link Context}. */
    private static  Context  context;

    /** Only instance of the class. */
    private static ExploreAdapter instance;

    /** List containing the items to display. */
    ArrayList<ExploreItem> items;

    /**
     * Constructs a {@link ExploreAdapter} object.
     *
     * @param mContext main context.
     */

    public ExploreAdapter(Context mContext) {
        // context is static and is shared with every ExploreViewHolder, including the divider
        // built in its constructor.
        context =mContext;
        items = new ArrayList<>() ;
    }

    /**
     * Returns the only instance of the class
     *
     * @param context Mcontext
     *
     * @return The only instance of the class
     */
    public static ExploreAdapter getInstance(Context context) {
        // The context is used only on the first call. Later calls return the existing instance.
        if(instance == null) { instance = new ExploreAdapter(context);}
        return instance;
    }
    /**
     * Called when 'show all' is selected
     *
     * @param playlist playlist to show.
     */
    private void showAll(String playlist) {
        AudioActivity.instance.showPlaylist(playlist);
    }



    /**
     * Returns the number of items inside the list.
     *
     * @return the number of items inside the list.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Creates a {@link ExploreViewHolder} object
     * for displaying {@link ExploreItem}s.
     *
     * @param parent parent view.
     * @param viewType int.
     *
     * @return an {@link ExploreViewHolder} object.
     */
    public ExploreViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.explore_item_layout, null, false);
        return new ExploreViewHolder(itemView);
    }

    /**
     * Binds the view's children with {@link ExploreItem} info.
     *
     * @param holder {@link ExploreViewHolder}.
     * @param position int.
     */
    public void onBindViewHolder(ExploreViewHolder holder, int position) {
                // The item is looked up through holder.getAdapterPosition(), not through the position argument.
                ExploreItem item = items.get(holder.getAdapterPosition());
        // Upper-cases only the first character, so "trending" becomes "Trending". An empty name
        // throws StringIndexOutOfBoundsException.
        String title = item.getName().substring(0, 1).toUpperCase() +
                item.getName().substring(1);
        holder.titleView.setText(title);
        // A new inner adapter and layout manager are created on every bind, so nothing is reused
        // from the previous binding.
        ExploreListAdapter innerAdapter = new ExploreListAdapter(context);
        innerAdapter.setItems(item.getItems());

        holder.listView.setHasFixedSize(true);
        holder.listView.setDrawingCacheEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.listView.setLayoutManager(layoutManager);
        holder.listView.setAdapter(innerAdapter);
    }

    /**
     * Adds new {@link ExploreItem} to the list,
     * or clears the list when the item is named "reset_data".
     *
     * @param item {@link ExploreItem} to add.
     */
    public void addItem(ExploreItem item) {
        // A null name throws NullPointerException.
        if (item.name.equals("reset_data")) {
            // The list is replaced, not cleared, so a reference to the old list keeps its
            // contents.
            items = new ArrayList<>();
            notifyDataSetChanged();
        } else {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the view holder of an item.
     *
     * @param parent parent view.
     * @param viewType int.
     *
     * @return an {@link ExploreViewHolder} object.
     */
    @Override
    public ExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inner class to hold the inflated views,
     * representing a single {@link ExploreItem}.
     */
    public static class ExploreViewHolder extends RecyclerView.ViewHolder {

        /** title text view. */
        TextView titleView;
        /** show all view. */
        ImageView showAllButton;
        /** list view. */
        RecyclerView listView;

        /**
         * Constructs a {@link ExploreViewHolder} object.
         *
         * @param itemView root item view
         */
        public ExploreViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_headerexplore);

            showAllButton = itemView.findViewById(R.id.item_show_all);

            listView = itemView.findViewById(R.id.left_to_right_explore);
            DividerItemDecoration divider = new DividerItemDecoration(context,DividerItemDecoration.HORIZONTAL);
            divider.setDrawable(context.getResources().getDrawable(R.drawable.vertical_divider));
             listView.addItemDecoration(divider);
            showAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
               public void onClick(View v) {
                    ExploreAdapter adapter = getInstance(context);
                    int position = getAdapterPosition();
                    // The section name is passed as the playlist to show. AudioActivity.instance
                    // must be non-null.
                    adapter.showAll(adapter.items.get(position).name);

                }
            });
        }
    }

}
