/*
 * Loads asset typefaces by path and keeps them in a static map. getInstance makes a new FontCache
 * on each call, yet all of them share one cache for the life of the process. Only the first get
 * for a name reads the asset.
 */
package music.playeronline.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the assets, each loaded once and kept by name.
 */
public class FontCache {
    private static final HashMap<String, Typeface> fonts = new HashMap<>();
    private final Context context;

    private FontCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FontCache getInstance(Context context) {
        return new FontCache(context);
    }

    public Typeface get(String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            fonts.put(name, typeface);
        }
        return typeface;
    }
}
