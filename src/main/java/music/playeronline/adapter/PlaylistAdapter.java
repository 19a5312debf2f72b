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

import music.playeronline.Activity.AudioActivity;
import music.playeronline.R;
import music.playeronline.data.PlaylistItem;
import music.playeronline.font.FontCache;
import music.playeronline.preferences.AppPreferences;
import music.playeronline.utils.PlaylistStore;
import music.playeronline.utils.ToastHelper;

/**
 * Adapter for the {@link RecyclerView} used
 * to list all the musics
 * contained in the active playlist.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    /** Main {@link Context}. */
    private static Context  context;

    /** Only instance of the class. */
    private static PlaylistAdapter  instance;

    /** Shared preferences of the app. */
    static AppPreferences   prefs;

    /** image url. */
    public static String            thumbnailUrl(String id) {
        return "https://i.ytimg.com/vi/" + id + "/mqdefault.jpg";
    }

    /** Provides updates about the selected
    * {@link PlaylistItem}
    * inside the {@link RecyclerView}.
    */
    public interface PlaylistListener {
        /**
         * Called when an item with the specified values
         * is selected.

         * @param item selected item.
         */
        void onItemSelected(PlaylistItem item);
    }
    /** List containing the playlist's items. */
    public ArrayList<PlaylistItem> items;
    /** Used to notify about the selected item. */
    private PlaylistListener        listener;

    /**
     * Constructs a {@link PlaylistAdapter} object.
     *
     * @param mcontext mContext
     */
    public PlaylistAdapter(Context mcontext) {
        context=mcontext;
        items = new ArrayList<>();
        // prefs is static. Each new PlaylistAdapter replaces the preferences that every view
        // holder reads.
        prefs = AppPreferences.getInstance(mcontext);
    }

    /**
     * Returns the only instance of the class.
     *
     * @param context mContext
     * @return The only instance of the class.
     */
    public static PlaylistAdapter getInstance(Context context) {
        // The context is used only on the first call. Later calls return the existing instance.
        if(instance == null) {instance = new PlaylistAdapter(context);}
        return instance;
    }

    /**
     * Called when an item is selected
     *
     * @param position position of the selected item
     *                 in the list.
     */
    private void onItemClicked(int position) {
        // The index is stored before the listener is notified, so the listener can read it.
        // position must be a valid index into items.
        prefs.setCurrentIndex(position);
        if(listener != null) {
            listener.onItemSelected(items.get(position));
        }
    }

    /**
     * Returns the number of items inside the list.
     *
     * @return The number of items inside the list..
     */
    @Override
    public int getItemCount(){
        // Counts the current list directly. After setItems(null) this throws NullPointerException.
        return items.size();
    }

    /**
     * Creates a {@link PlaylistViewHolder} object.
     *
     * @param parent parent view.
     * @param viewType type of view to inflate.
     *
     * @return a {@link PlaylistViewHolder}.
     */
    public PlaylistViewHolder inflateViewHolder(ViewGroup parent,
                                                       int viewType) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.playlist_item, null, false);
        return new PlaylistViewHolder(layout);
    }


    /**
     * Sets a {@link java.util.ArrayList} of {@link PlaylistItem}
     * to the adapter's list.
     *
     * @param newItems new {@link java.util.ArrayList}
     */
    public void setItems(ArrayList<PlaylistItem> newItems) {
        // There is no null check here, and the list is kept by reference, so the caller's later
        // changes appear in the adapter.
        this.items = newItems;
        notifyDataSetChanged();
    }

    /**
     * Binds the {@link PlaylistViewHolder} to the item's cover and
     * text contained at the requested position.
     *
     * @param holder the {@link PlaylistViewHolder}.
     * @param position position of the bunded item from the list of items
     *                 to inflate the holder view's children with.
     */

    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        PlaylistItem item = items.get(position);

        holder.titleView.setText(item.getTitle());
        holder.artistView.setText(item.getArtist());
        //either the popup button or the cancel button is shown
        if (prefs.isPlaylistLocked()) {
            // The lock is read at bind time. INVISIBLE keeps the hidden button's space, so the row
            // layout is the same in both states.
            holder.popupButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.INVISIBLE);
        } else {
            holder.popupButton.setVisibility(View.INVISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);
        }
        jp.wasabeef.picasso.transformations.MaskTransformation picassoTransform = new jp.wasabeef.picasso.transformations.MaskTransformation(context,
                R.drawable.round_transform);
        // The thumbnail is built from the video id rather than from a stored cover.
        Picasso.with(context)
                .load(thumbnailUrl(item.getVideoId()))
                .resize(60,60)
                .transform(picassoTransform)
                .into(holder.thumbnailView);
    }

    /**
     * Sets the {@link PlaylistListener} of the adapter.
     *
     * @param mlistener PlaylistListener
     */
    public void setListener(PlaylistListener mlistener) {
        this.listener = mlistener;
    }

    /**
     * Adds the selected {@link PlaylistItem} to the
     * adapter. Also update the list and notify this
     * changes to the {@link PlaylistAdapter}.
     *
     * @param item selected item.
     */
    public void addItem(PlaylistItem item) {
        items.add(item);
        // The appended item is always last. With three items before the call, the new item's index
        // is 3 and notifyItemInserted receives 3.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Creates the view holder of an item.
     *
     * @param parent parent view.
     * @param viewType type of view to inflate.
     *
     * @return a {@link PlaylistViewHolder}.
     */
    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /** The item view inflated. */
    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        /** Container to detect click events. */
        RelativeLayout infoLayout;
        /** Thumbnail {@link android.widget.ImageView}. */
        ImageView thumbnailView;
        /** Title text {@link android.widget.TextView}. */
        TextView titleView;
        /** Artist text {@link android.widget.TextView}. */
        TextView artistView;
        /** Removes the item from the playlist. */
        ImageView cancelButton;
        /** Show the popup menu. */
        TextView popupButton;

        /**
         * Constructs a {@link PlaylistViewHolder} object.
         *
         * @param itemView root I/O view.
         */
        public PlaylistViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.songplaylist_thumbnail);
            titleView = itemView.findViewById(R.id.songplaylist_title);
            artistView = itemView.findViewById(R.id.songplaylist_artist);
            cancelButton = itemView.findViewById(R.id.songplaylistcancel_btn);
            popupButton = itemView.findViewById(R.id.songplaylist_popupbtn);
            infoLayout = itemView.findViewById(R.id.songplaylist_info);
            //apply font to popupButton
            popupButton.setTypeface(FontCache.getInstance(context).get("MaterialFont.ttf"));


            //
            //If click on the background will be playing the song at specified position
            //
            infoLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getBackground().setHotspot(event.getX(), event.getY());
                    return false;
                }
            });
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaylistAdapter adapter = getInstance(context);
                    int position = getAdapterPosition();
                    // Goes through onItemClicked so the chosen index is saved before the listener
                    // is notified.
                    adapter.onItemClicked(position);
                }
            });
            //
            //If click on the popupButton shows the popup menu of the item
            //
            popupButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getBackground().setHotspot(event.getX(), event.getY());
                    return false;
                }
            });
            popupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PlaylistAdapter adapter = getInstance(context);
                    int position = getAdapterPosition();
                    // Needs AudioActivity.instance to be non-null when the button is clicked, or
                    // it throws NullPointerException.
                    AudioActivity.instance.showPopupMenu(v,adapter.items.get(position).id,
                             adapter.items.get(position).videoId,
                             adapter.items.get(position).title,
                             adapter.items.get(position).getArtist());
                }
            });
            //
            //Removes the item from the playlist when press x
            //
            cancelButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getBackground().setHotspot(event.getX(), event.getY());
                    return false;
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lock is checked at click time. A row bound before the playlist was
                    // locked therefore still cannot remove items.
                    if(!prefs.isPlaylistLocked()) {
                        PlaylistAdapter adapter = getInstance(context);
                        int position = getAdapterPosition();
                        // The title and id are read before the item leaves the list. notifyItemRemoved then
                        // receives the same position that was removed.
                        ToastHelper.getInstance(context).show(adapter.items.get(position).getTitle() +" Removed");
                        PlaylistStore.getInstance(context).remove(adapter.items.get(position).getId());
                        adapter.items.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            });
        }
    }
}
