/*
 * Keeps the house-ad icons and links in static strings shared by the whole process; each stays
 * null until written, and every write replaces the value for all readers.
 */
package music.playeronline.Activity;

/**
 * House-ad settings from the splash feed: SplashActivity.parseAds writes them, StarttwoActivity
 * reads the two banner icons and links.
 */
public class AdConfig {
    public static String bannerIcon;
    public static String bannerUrl;
    public static String adsOneIcon;
    public static String adsOneUrl;
    public static String adsTwoIcon;
    public static String adsTwoUrl;
    public static String adsThreeIcon;
    public static String adsThreeUrl;
}
