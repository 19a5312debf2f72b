/*
 * Strips the characters that file names can't hold from a title, through one shared instance. The
 * Context passed to getInstance is never used.
 */
package music.playeronline.utils;

import android.content.Context;

/**
 * Makes a title fit to name a downloaded file.
 */
public class TitleFormatter {
    private static final TitleFormatter instance = new TitleFormatter();

    public static TitleFormatter getInstance(Context context) {
        return instance;
    }

    /** Drops the characters that a file name can't hold, then trims. */
    public String format(String title) {
        // For example " a/b: c? " loses the slash, colon and question mark, giving " ab c ", which
        // trims to "ab c".
        return title.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "").trim();
    }
}
