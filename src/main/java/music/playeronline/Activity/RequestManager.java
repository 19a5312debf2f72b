/*
 * Holds one shared RequestManager that queues Volley requests under a caller-given tag. The queue
 * is built lazily from the application context the first time it is needed. The constructor also
 * builds an ImageLoader over that queue, backed by an in-memory bitmap cache keyed by URL.
 */
package music.playeronline.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Comes from the first getInstance call; the contexts passed to later calls are ignored.
     */
    private Context context;


    private RequestManager (Context context) {
        this.context = context;
        // Must run after context is assigned, because getRequestQueue reads it.
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts each entry as 1, so this holds at most 20 bitmaps
            // and evicts the least recently used one.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }
            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    // Creates the RequestManager on the first call; later calls share it and its queue
    public static synchronized RequestManager getInstance( Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }


    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


    public<T> void addToRequestQueue(Request<T> req, String TAG) {
        // The tag groups requests so that RequestQueue.cancelAll(TAG) can cancel them together.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

}
