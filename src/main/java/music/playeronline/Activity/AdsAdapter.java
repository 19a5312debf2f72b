/*
 * Shows a list of AdItem entries as tappable thumbnails in a RecyclerView, loading each image
 * through the ImageLoader from the AudioApps singleton. onCreateViewHolder inflates item_ads into
 * an AdViewHolder, and onBindViewHolder hands it to bindItem. bindItem sets the image and a click
 * listener that opens the entry's url, or a fixed store listing for the entry at index 3. The list
 * is held by reference, so entries the owner adds appear once it calls notifyDataSetChanged.
 */
package music.playeronline.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import music.playeronline.AudioApp.AudioApps;
import music.playeronline.R;

public class AdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Fetched here and again on every bind from the AudioApps singleton.
     */
    ImageLoader imageLoader = AudioApps.getInstance().getImageLoader();

    /**
     * The list object the caller passed in; getItemCount reads its current size on each call.
     */
    private List<AdItem> items;
    com.bumptech.glide.request.RequestOptions requestOptions;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        public AdViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public AdViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_ads, parent, false);

        return new AdViewHolder(view);
    }


    /**
     * Binds one row. The NetworkImageView starts loading the item's icon url through imageLoader.
     * The click listener looks the position up at click time through getAdapterPosition, so it
     * matches the row's current place even after items move.
     */
    public void bindItem(final AdViewHolder holder, int position) {
        imageLoader = AudioApps.getInstance().getImageLoader();
        // thumbnail image
        NetworkImageView thumbNail = holder.thumbnail.findViewById(R.id.thumbnail);
        holder.title.setText(items.get(position).getIcon());
        thumbNail.setImageUrl(items.get(position).getIcon(), imageLoader);
        holder.thumbnail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only for the index equal to holder.getAdapterPosition(). Index 3 always opens a
                        // fixed store listing instead of that item's url. A missing handler app is
                        // caught and logged.
                        for (int j = 0; j < items.size(); j++) {

                            if (j == holder.getAdapterPosition()) {
                                if (j == 3) {
                                    try {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")));
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String url = items.get(holder.getAdapterPosition()).getUrl();
                                    try {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        context.startActivity(i);
                                    } catch (ActivityNotFoundException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }


                        }
                    }
                });
    }


    /**
     * Keeps the context used both to inflate rows and to start the link activities from the click
     * listener.
     */
    public AdsAdapter(Context context, List<AdItem> items) {
        this.context = context;
        this.items = items;
        requestOptions = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns AdViewHolder; there is a single
        // view type.
        bindItem((AdViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
