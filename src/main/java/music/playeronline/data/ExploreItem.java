/*
 * Pairs a section name with its song list, keeping the list passed in rather than a copy. The list
 * may be null, as for the "reset_data" item.
 */
package music.playeronline.data;

import java.util.ArrayList;

/**
 * One section of the explore feed: its name and its songs.
 */
public class ExploreItem {
    public String name;
    private final ArrayList<ApiItem> items;

    public ExploreItem(String name, ArrayList<ApiItem> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ApiItem> getItems() {
        return items;
    }
}
