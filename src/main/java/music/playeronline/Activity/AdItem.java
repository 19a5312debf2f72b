/*
 * Holds one grid entry as two strings: a link url and the icon image url the adapter loads for it.
 */
package music.playeronline.Activity;

public class AdItem {
    private String url;
    private String icon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
