/*
 * Keeps recently used decoded bitmaps in memory for Volley's ImageLoader, keyed by request url. It
 * evicts the least recently used ones once their total size in kilobytes passes the limit.
 */
package music.playeronline.Activity;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache() {
        this(getDefaultLruCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    public static int getDefaultLruCacheSize() {
        // A 256 MB heap gives 262144 KB, so the default limit is 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        // Rounded down: 100×100 at 4 bytes per pixel is 400×100/1024 = 39 KB.
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
