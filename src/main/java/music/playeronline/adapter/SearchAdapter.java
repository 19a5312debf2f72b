package music.playeronline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import music.playeronline.R;
import music.playeronline.data.ApiItem;
import music.playeronline.preferences.AppPreferences;
import music.playeronline.preferences.SongPreferences;
import music.playeronline.utils.PlayHistory;
import music.playeronline.utils.TitleFormatter;
import music.playeronline.utils.ToastHelper;

/**
 * Adapter for the {@link RecyclerView} listing
 * all the search results.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    /** Main {@link android.content.Context}. */
    private static Context context;

    /** Only instance of the class. */
    private static SearchAdapter instance;

    /**
     * Returns the number of items inside the list.
     *
     * @return the number of items inside the list.
     */
    @Override
    public int getItemCount() {
        // The count comes from itemCount, not items.size(). It changes only in setItems, so
        // itemCount must be updated whenever items is replaced.
        return itemCount;
    }

    /** Provides updates about the selected list item. */
    public interface SearchListener {
        /**
         * Called when item with the specified values
         * is selected.
         *
         * @param id the id of the {@link ApiItem}
         * @param title item title
         *
         */
        void onPlay(String id, String title);
        void onAddToQueue(String videoId, String thumbnail,
                          String title,String info);
        void onDownload(String videoId, String title, String thumbnail, String duration);

    }

    /**
     * Holds the size of the list from the last non-null setItems call. It is zero until then, so a
     * new adapter reports no rows.
     */
    private int itemCount = 0;
    /** List containing the search results. */
    private ArrayList<ApiItem> items;
    /** Used to notify about the selected item. */
    private SearchListener listener;

    /**
     * Constructs a {@link SearchAdapter} object.
     *
     */
    public SearchAdapter(Context mContext) {
        // context is static and shared with every SearchViewHolder. Each new SearchAdapter
        // therefore replaces the context that all view holders use.
        context= mContext;
        items = new ArrayList<>();
    }

    /**
     * Returns the only instance of the class.
     *
     * @return The only instance of the class.
     */
    public static SearchAdapter getInstance(Context context) {
        // The context is used only on the first call. Later calls return the existing instance
        // whatever context they pass.
        if(instance == null) {
            instance = new SearchAdapter(context);
        }
        return instance;
    }

    /**
     * Notifies about the selected item.
     *
     * @param id the id of the {@link ApiItem}
     * @param title item title
     */
    private void notifyPlay(String id, String title) {
        // With no listener set, the tap is dropped with no other effect.
        if(listener != null) {
            listener.onPlay(id,title);
        }
    }

    private void notifyAddToQueue(String videoId,String thumbnail,
                                  String title, String info ){
        if(listener != null) {
            listener.onAddToQueue(videoId, thumbnail, title, info);
        }

    }


    /**
     * Notifies about the item to download.
     *
     * @param id the id of the {@link ApiItem}
     * @param title item title
     * @param thumbnail item thumbnail
     * @param duration item duration
     */
    private void notifyDownload(String id, String title,
                                String thumbnail, String duration) {
        if(listener != null) {
            listener.onDownload(id, title, thumbnail, duration);
        }
    }

    /**
     * Creates a {@link SearchViewHolder} object.
     *
     * @param parent parent view group.
     * @param viewType type of view to inflate.
     *
     * @return a {@link SearchViewHolder}.
     */
    public SearchViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the root of search_item_layout are not
        // applied.
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.search_item_layout, null, false);
        return new SearchViewHolder(layout);
    }

    /**
     * Binds the {@link SearchViewHolder} to the cover
     * and text of the {@link ApiItem}
     * contained in the item at the requested position.
     *
     * @param holder the {@link SearchViewHolder}.
     * @param position position of the bunded item from the list of items
     * to inflate the holder view's children with.
     */
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        // Throws IndexOutOfBoundsException if position is not below items.size(), so itemCount
        // must never exceed the list size.
        ApiItem item = items.get(position);
        jp.wasabeef.picasso.transformations.MaskTransformation picassoTransform = new jp.wasabeef.picasso.transformations.MaskTransformation(context, R.drawable.round_transform);
        Picasso.with(context)
                .load(item.cover)
                .transform(picassoTransform)
                .resize(90,90)
                .into(holder.thumbnailView);
        holder.durationView.setText(item.duration);
        holder.titleView.setText(item.title);
        holder.artistView.setText(item.info);
        holder.viewsView.setText(item.views);
    }

    /**
     * Sets a {@link java.util.ArrayList} of {@link ApiItem}
     * to the adapter's dataset to be showed in the list.
     *
     * @param newItems new {@link java.util.ArrayList}.
     */
    public void setItems(ArrayList<ApiItem> newItems) {
        // A null list keeps the previous items and count, but notifyDataSetChanged() still runs.
        if(newItems != null) {
            // The list is kept by reference. Later changes the caller makes to newItems show up
            // here, but itemCount does not follow them.
            this.items = newItems;
            this.itemCount=newItems.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the {@link SearchListener} of tha adapter.
     *
     * @param mlistener
     */
    public void setListener(SearchListener mlistener) {
        this.listener = mlistener;
    }

    /**
     * Creates the view holder of an item.
     *
     * @param parent parent view group.
     * @param viewType type of view to inflate.
     *
     * @return a {@link SearchViewHolder}.
     */
    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Default implementation of {@link RecyclerView.ViewHolder}.
     * Used to inflate the search result's item list.
     *
     * @see RecyclerView.ViewHolder
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        /** Container used to detect if the item was clicked. */
        RelativeLayout infoLayout;
        /** Item download button. */
        ImageView downloadButton;
        /** Add To Queue button*/
        ImageView addToQueueButton;
        /** Title item {@link TextView}. */
        TextView titleView;
        /** Item Artist info {@link TextView}. */
         TextView artistView;

        /** Views count {@link TextView}. */
        TextView viewsView;

        /** Item duration {@link TextView}. */
        TextView durationView;

        /** Item cover {@link ImageView}. */
        ImageView thumbnailView;



        /**
         * Constructs a {@link SearchViewHolder} object.
         *
         * @param itemView the view of the item used to retrieve its children views.
         */
        public SearchViewHolder(View itemView) {
            // Every click handler below reads from the adapter returned by getInstance, not from
            // the adapter that created this holder.
            super(itemView);
            infoLayout = itemView.findViewById(R.id.searchinfos);
            downloadButton = itemView.findViewById(R.id.searchdownload_btn);
            titleView = itemView.findViewById(R.id.searchtitle);
            artistView = itemView.findViewById(R.id.searchartist);
            viewsView = itemView.findViewById(R.id.searchviews);
            durationView = itemView.findViewById(R.id.searchduration);
            thumbnailView = itemView.findViewById(R.id.searchthumbnail);
            addToQueueButton = itemView.findViewById(R.id.addToQueue);
            //When press and hold the buttons will show ripple effect

            addToQueueButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Moves the ripple origin to the touch point, and needs a background drawable
                    // or it throws NullPointerException. Returning false leaves the event
                    // unconsumed, so the click listener still fires.
                    v.getBackground().setHotspot(event.getX(),event.getY());
                    return false;
                }
            });
            //When click the item will be added to the queue
            addToQueueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchAdapter adapter = getInstance(context);
                    // The position from getAdapterPosition() indexes the singleton's items, and get throws if it
                    // falls outside that list.
                    int position = getAdapterPosition();
                    String id = adapter.items.get(position).videoId;
                    String title = TitleFormatter.getInstance(context).format(adapter.items.get(position).title);
                    // "/mqdefault.jpg" is 14 characters, so this keeps cover from index 26 up to
                    // 14 characters before its end. A cover shorter than 40 characters throws
                    // StringIndexOutOfBoundsException.
                    String thumbnail = adapter.items.get(position).cover.substring(26,adapter.items.get(position).cover.length()- ("/mqdefault.jpg").length());

                    adapter.notifyAddToQueue(id, thumbnail, title,
                            adapter.items.get(position).info);
                    // The toast shows the unformatted title, unlike the value built by
                    // TitleFormatter above.
                    ToastHelper.getInstance(context).show(
                            "\""+adapter.items.get(position).title+"\"" + " Added To Queue");


                }
            });


            downloadButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same hotspot handling as the add-to-queue button; returning false lets the
                    // click through.
                    v.getBackground().setHotspot(event.getX(), event.getY());
                    return false;
                }
            });

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchAdapter adapter = getInstance(context);
                    int position = getAdapterPosition();
                    String id = adapter.items.get(position).videoId;
                    // The full cover string is passed here, not the trimmed form used for the
                    // queue.
                    String thumbnail = adapter.items.get(position).cover;

                    String duration = adapter.items.get(position).duration;
                    adapter.notifyDownload(id,
                            TitleFormatter.getInstance(context).format(adapter.items.get(position).title),
                            thumbnail, duration);

                }
            });
            //When press and hold the buttons will show ripple effect
            infoLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getBackground().setHotspot(event.getX(),event.getY());
                    return false;
                }
            });
           //When click on text will be played
              infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchAdapter adapter = getInstance(context);
                    int position = getAdapterPosition();
                    String id = adapter.items.get(position).videoId;
                    // History is recorded before the preferences are written and before the
                    // listener is notified.
                    PlayHistory.getInstance(context).add(id);

                    String title =  adapter.items.get(position).title;
                    String img =    adapter.items.get(position).cover;
                    String info =   adapter.items.get(position).info;

                    // SongPreferences and AppPreferences receive the same title, thumbnail and
                    // info. Both are written before notifyPlay, so a listener that reads them
                    // finds this item.
                    SongPreferences.getInstance(context).setTitle(title);
                    SongPreferences.getInstance(context).setThumbnail(img);
                    SongPreferences.getInstance(context).setInfo(info);

                    AppPreferences.getInstance(context).setCurrentTitle(title);
                    AppPreferences.getInstance(context).setCurrentThumbnail(img);
                    AppPreferences.getInstance(context).setCurrentInfo(info);

                    AppPreferences.getInstance(context).setCurrentVideoId(adapter.items.get(position).videoId);

                    adapter.notifyPlay(id,title);

                }
            });





        }
    }
}
